package com.gn.sdk.bean;

/**
 * The reply to a Play order init (pay/google); no caller reads it.
 */
public class GoogleOrderModel {
}
