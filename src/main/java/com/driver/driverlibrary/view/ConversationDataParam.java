/*
 * Holds the user, role and device details plus an isH5 flag that MainView fills in and serializes
 * with Gson into the support page's data parameter. Gson uses the field names as JSON keys, so
 * renaming a field changes the payload.
 */
package com.driver.driverlibrary.view;

/**
 * 客服数据实体类
 */
public class ConversationDataParam {
    GameUser gameUser;
    GameUserRole gameUserRole;
    Extra extra;
    /**
     * MainView sets this to 1 before serializing.
     */
    int isH5;

    public static class GameUser{
        String id;
        String gameId;
        String gameAppId;
        String sdkUserId;
        String sdkOpenId;
        String userType;
        String isVip;
        String channelName;
        String channelId;
        String language;
        String sysLanguage;
    }

    public static class GameUserRole{
        String id;
        String gameId;
        String roleId;
        String roleName;
        String serverId;
        String serverIndex;
        String serverName;
        String vipLevel;
        String gameName;
    }

    public static class Extra{
        String packageVersion;
        String deviceId;
        String deviceName;
        String memoryState;
        String networkType;
        String phoneSystemLang;
        String phoneSystemVersion;
    }
}
