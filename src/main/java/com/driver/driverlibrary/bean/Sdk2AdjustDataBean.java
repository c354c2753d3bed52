/*
 * Read-only holder of a player's game, channel, account, role and server identifiers plus a token.
 * Every field, including server_index and role_lvl, is a String, so numeric values arrive and
 * leave unparsed. The getters keep the underscore names.
 */
package com.driver.driverlibrary.bean;

public class Sdk2AdjustDataBean {
    private String game_id;
    private String channel_id;
    private String openid;
    private String token;
    private String account_id;
    private String role_id;
    private String server_id;
    private String server_index;
    private String role_lvl;

    public String getGame_id() {
        return game_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_index() {
        return server_index;
    }

    public String getRole_lvl() {
        return role_lvl;
    }
}
