/*
 * Of the eleven fields, only gameId, language and sdkOpenId have setters, and none has a getter.
 * The others stay null unless a deserializer fills them, and Gson leaves null fields out by
 * default.
 */
package com.gn.sdk.bean;

/**
 * The player as the customer service page takes it (the driver's ConversationDataParam.GameUser keys).
 */
public class GameUserBean {
    private String gameId;
    private String language;
    private String sdkOpenId;
    private String id;
    private String gameAppId;
    private String sdkUserId;
    private String userType;
    private String isVip;
    private String channelName;
    private String channelId;
    private String sysLanguage;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }
}
