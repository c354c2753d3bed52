package com.driver.driverlibrary.probe;

import java.util.List;

/**
 * 探测url结果回调
 */
public interface ProbeCallback {

    /**
     * 探测url回调结果
     *
     * @param code 0异常, 1正常
     * @param data 数据
     */
    void probeResult(int code, List<ProbeCallbackBean> data);
}
