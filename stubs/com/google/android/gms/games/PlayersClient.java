// Stand-in for Play Games Services v2 (a sign-in service that can't be reached here): the current player, when a test signed one in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        Player player = PlayGames.getPlayer();
        return player == null ? PlayGames.<Player>signInRequired() : Tasks.forResult(player);
    }
}
