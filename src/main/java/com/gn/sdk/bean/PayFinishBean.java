/*
 * Holds a finished payment's amount, id, name, pay type and status, all as strings, with a
 * readable toString.
 */
package com.gn.sdk.bean;

public class PayFinishBean {
    public String orderAmount;
    public String orderId;
    public String orderName;
    public String payType;
    public String orderStatus;

    /**
     * Prints orderStatus and payType right after the amount rather than in field order; for
     * example, amount "9.99" and status "1" start PayFinishBean{orderAmount='9.99',
     * orderStatus='1'.
     */
    @Override
    public String toString() {
        return "PayFinishBean{" +
                "orderAmount='" + orderAmount + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", payType='" + payType + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderName='" + orderName + '\'' +
                '}';
    }
}
