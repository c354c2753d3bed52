/*
 * All nine fields are set once by the constructor and none has a getter, so the object only
 * carries data. A field-based serializer such as Gson writes these field names as the keys.
 */
package com.gn.sdk.bean;

/**
 * A role's login record: the device and account, and the role the game logged in with.
 */
public class AddRoleLoginBean {
    private String deviceId;
    private String userId;
    private String roleName;
    private String unionId;
    private String serverIndex;
    private String loginType;
    private String roleId;
    private String gameId;
    private String roleDeviceId;

    /**
     * All arguments are strings in this fixed order, so swapping two still compiles; callers must
     * match the order.
     */
    public AddRoleLoginBean(String deviceId, String userId, String roleName, String unionId, String serverIndex,
                            String loginType, String roleId, String gameId, String roleDeviceId) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.roleName = roleName;
        this.unionId = unionId;
        this.serverIndex = serverIndex;
        this.loginType = loginType;
        this.roleId = roleId;
        this.gameId = gameId;
        this.roleDeviceId = roleDeviceId;
    }
}
