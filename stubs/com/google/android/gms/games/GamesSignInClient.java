// Stand-in for Play Games Services v2 (a sign-in service that can't be reached here): sign-in and server-side access go through only for the player a test signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class GamesSignInClient {
    private static final List<String> serverAccessAsked = new ArrayList<>();
    private static int signInCount;

    GamesSignInClient() {
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        serverAccessAsked.add(serverClientId);
        return PlayGames.getPlayer() == null ? PlayGames.<String>signInRequired()
                : Tasks.forResult(PlayGames.getServerAuthCode());
    }

    /** Without a signed-in player, the user is taken to have declined: the result isn't authenticated. */
    public Task<AuthenticationResult> signIn() {
        signInCount++;
        return Tasks.forResult(new AuthenticationResult(PlayGames.getPlayer() != null));
    }

    /** The server client ids that server-side access was asked for, for a run or a test to read. */
    public static List<String> getServerAccessAsked() {
        return serverAccessAsked;
    }

    /** How many sign-ins were asked, for a run or a test to read. */
    public static int getSignInCount() {
        return signInCount;
    }
}
