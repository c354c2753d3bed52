package com.driver.driverlibrary.probe;

/**
 * 探测url回调结果数据类
 */
public class ProbeCallbackBean {

    /**
     * url地址
     */
    public String url;

    /**
     * url是否正常：0不可用，1可用
     */
    public int status;

    /**
     * url延迟
     */
    public String delay;

    /**
     * 错误信息，不可用的时候会有
     */
    public String errMsg;


}
