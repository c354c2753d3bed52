package com.gn.sdk.bean;

/**
 * The player's game as the customer service page takes it (the driver's ConversationDataParam.GameUserRole keys).
 */
public class GameUserRoleBean {
    private String gameId;
    private String gameName;
    private String id;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverIndex;
    private String serverName;
    private String vipLevel;

    /**
     * Only gameId and gameName have setters here. The other fields stay null.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
