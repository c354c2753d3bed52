/*
 * Callback receiving a PayFinishBean when a payment flow finishes.
 */
package com.gn.sdk.callback;

import com.gn.sdk.bean.PayFinishBean;

public interface PayCallback {
    void payFinish(PayFinishBean bean);
}
