/*
 * Holds role and server details as public mutable fields. The Long fields stay null until
 * assigned, unlike primitives.
 */
package com.driver.driverlibrary.bean;

public class RoleLevelUpBean {
    public String channelId;
    public String roleDid;
    public String serverIndex;
    public Long serverId;
    public String roleServer;
    public Long roleId;
    public String roleName;
    public Long roleLevel;
    public String vipLevel;
    public String createTime;
    public String gameId;
    public String sdkOpenId;
}
