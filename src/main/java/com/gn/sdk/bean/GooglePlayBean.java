/*
 * Holds order information, its signature, an order id and the package version, all passed together
 * to the constructor and changeable through setters.
 */
package com.gn.sdk.bean;

public class GooglePlayBean {

    private String orderInfo;// 订单信息
    /**
     * The signature travels alongside orderInfo; nothing here checks that the two match.
     */
    private String signature;
    private String orderUuid;// 订单id
    private String packageVersion;// 游戏中的版本号

    /**
     * All four parameters are Strings in field order, so arguments given in the wrong order still
     * compile and land in the wrong fields.
     */
    public GooglePlayBean(String orderInfo, String signature, String orderUuid, String packageVersion) {
        this.orderInfo = orderInfo;
        this.signature = signature;
        this.orderUuid = orderUuid;
        this.packageVersion = packageVersion;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
