/*
 * Carries a user's profile and login results as read-only strings: ids, nickname, avatar URL,
 * token, signature, timestamp, username and platform.
 */
package com.gn.sdk.bean;

public class ByAppIdBean {
    private String unionId;
    private String sourceOpenId;
    private String headImgUrl;
    private String nickName;
    private String signature;
    private String timestamp;

    /**
     * The class has no setters and no constructor arguments, so these fields stay null unless
     * something sets them reflectively, such as a JSON deserializer.
     */
    private String openId;
    private String userId;
    private String token;

    private String username;
    private String platform;

    public String getUnionId() {
		return unionId;
	}

    public String getSourceOpenId() {
        return sourceOpenId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
