/*
 * Every field, including the amount and timestamp, is a public String, so values pass through as
 * given with no parsing.
 */
package com.driver.driverlibrary.bean;

/**
 * The game's pay request (modoPay data).
 */
public class PayBean {
    public String cp_order_id;
    public String openid;
    public String appid;
    public String order_name;
    public String order_amount;
    public String currency;
    public String notify_url;
    public String signature;
    public String timestamp;
    public String product_id;
}
