// Stand-in for Play Games Services v2 (a sign-in service that can't be reached here): server-side access goes through only for the player a test signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return PlayGames.getPlayer() == null ? PlayGames.<String>signInRequired()
                : Tasks.forResult(PlayGames.getServerAuthCode());
    }

    public Task<AuthenticationResult> signIn() {
        // Signs no player in here; Play Games would sign the user in.
        return Tasks.forResult(new AuthenticationResult());
    }
}
