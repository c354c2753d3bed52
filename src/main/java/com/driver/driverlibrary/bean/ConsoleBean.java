package com.driver.driverlibrary.bean;

/**
 * Desc: 设备界面更新控制台状态
 */
public class ConsoleBean {
    /**
     * Defaults to false, which means disabled.
     */
    public boolean enabled;  //是否启用
}
