/*
 * Identifies a chat partner by player uid, name and a nullable Integer server id.
 */
package com.driver.driverlibrary.bean;

public class ConversationBean {
    public String playerUid;
    public String playerName;
    public Integer serverId;
}
