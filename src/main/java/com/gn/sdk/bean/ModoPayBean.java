/*
 * Holds an order's amount as a BigDecimal, its id and name, and its pay type and status as
 * nullable Integers.
 */
package com.gn.sdk.bean;

import java.math.BigDecimal;

public class ModoPayBean {

    public BigDecimal orderAmount;
    public String orderId;
    public String orderName;
    public Integer payType;
    public Integer orderStatus;
}
