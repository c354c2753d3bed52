package com.gn.sdk.bean;

/**
 * The reply to the upload of unconsumed Play purchases: the same {status, msg} as a confirmation's,
 * status 0 when the server took them.
 */
public class UploadPayOrderModel extends GooglePayModel {
}
