package com.driver.driverlibrary.probe;

/**
 * 探测URL数据类
 */
public class ProbeBean {

    /**
     * URL列表
     */
    public String[] urlList;
}
