package com.gn.sdk.bean;

/**
 * The player's game as the customer service page takes it (the driver's ConversationDataParam.GameUserRole keys).
 */
public class GameUserRoleBean {
    private String gameId;
    private String gameName;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
