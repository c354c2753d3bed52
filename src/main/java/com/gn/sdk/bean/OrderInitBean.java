/*
 * Nineteen values are set once by a single constructor, with no getters. The object only carries
 * data, and a field-based serializer such as Gson writes these field names as keys.
 */
package com.gn.sdk.bean;

/**
 * A pay order as the game asks for it (the fields of the query form of order/init), with the
 * device that pays.
 */
public class OrderInitBean {
    private String appid;
    private String openid;
    private String cpOrderId;
    private String orderAmount;
    private String currency;
    private String timestamp;
    private String notifyUrl;
    private String orderName;
    private String signature;
    private String pkVersion;
    /**
     * area is a primitive int, so it is always written. clid is a boxed Long and may be null, and
     * Gson leaves null fields out by default.
     */
    private int area;
    private String platform;
    private Long clid;
    private String imei;
    private String androidId;
    private String gpsAdid;
    private String ip;
    private String osVersion;
    private String deviceType;

    /**
     * Most arguments are strings in one long fixed order, so swapping two still compiles. Callers
     * must pass them exactly in this order.
     */
    public OrderInitBean(String appid, String openid, String cpOrderId, String orderAmount, String currency,
                         String timestamp, String notifyUrl, String orderName, String signature, String pkVersion,
                         int area, String platform, Long clid, String imei, String androidId, String gpsAdid,
                         String ip, String osVersion, String deviceType) {
        this.appid = appid;
        this.openid = openid;
        this.cpOrderId = cpOrderId;
        this.orderAmount = orderAmount;
        this.currency = currency;
        this.timestamp = timestamp;
        this.notifyUrl = notifyUrl;
        this.orderName = orderName;
        this.signature = signature;
        this.pkVersion = pkVersion;
        this.area = area;
        this.platform = platform;
        this.clid = clid;
        this.imei = imei;
        this.androidId = androidId;
        this.gpsAdid = gpsAdid;
        this.ip = ip;
        this.osVersion = osVersion;
        this.deviceType = deviceType;
    }
}
