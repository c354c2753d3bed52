/*
 * Holds one video path string as a public field, with no checks.
 */
package com.driver.driverlibrary.bean;

public class ModoPlayGameVideoBean {
    public String path; //视频地址（离线包/线上）
}
