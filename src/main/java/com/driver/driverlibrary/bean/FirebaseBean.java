package com.driver.driverlibrary.bean;

/**
 * Desc: firebase 接口参数
 */
public class FirebaseBean {
    /**
     * Channel name; the existing note says this should be google.
     */
    public String platform;   //渠道（这里写google）
    public String evenCode;   //  事件编号
    /**
     * Event parameters as a JSON object or another value.
     */
    public Object param;     // 事件参数 json
}
