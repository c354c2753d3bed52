// Stand-in for Play Games Services v2 (a sign-in service that can't be reached here): a signed-in player.
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();
}
