package com.gn.sdk.bean;

import java.util.ArrayList;

/**
 * The upload of unconsumed Play purchases: the package, its signature over the device and time,
 * and the purchases.
 */
public class GooglePayUploadOrderBean {
    private String packageName;
    private String sign;
    private String deviceId;
    private String time;
    private ArrayList<OrderBean> orderList;

    /**
     * The list is kept as passed, not copied, so later changes to it show in the upload.
     */
    public GooglePayUploadOrderBean(String packageName, String sign, String deviceId, String time, ArrayList<OrderBean> orderList) {
        this.packageName = packageName;
        this.sign = sign;
        this.deviceId = deviceId;
        this.time = time;
        this.orderList = orderList;
    }
}
