// Stand-in for Play Games Services v2 (a sign-in service that can't be reached here): no player is signed in unless a test's own call signs one in.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayGames {
    private static Player player;
    private static String serverAuthCode;

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    /** Test-facing: the player signed in from now on, and the code that server-side access gives; a null id signs out. */
    public static void setSignedInPlayer(final String playerId, String authCode) {
        player = playerId == null ? null : () -> playerId;
        serverAuthCode = authCode;
    }

    static Player getPlayer() {
        return player;
    }

    static String getServerAuthCode() {
        return serverAuthCode;
    }

    /** What a call that needs a signed-in player gives while none is. */
    static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
