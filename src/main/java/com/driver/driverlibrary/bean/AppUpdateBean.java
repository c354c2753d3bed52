package com.driver.driverlibrary.bean;

public class AppUpdateBean {
    /**
     * Uses 1 for forced and 0 for optional, stored as an int rather than a boolean.
     */
    public int isForceUpdate;   // 是否強制升級：0：否 1：是
    public String apkUrl;       // app升級安裝包下載地址
    public String versionName;  // APP版本名稱
    /**
     * Number used to compare old and new versions; versionName is only for display.
     */
    public int versionNo;       // APP版本數字(比較新舊用)
    public String versionInfo;  // APP升級內容
    /**
     * Expected digest of the package downloaded from apkUrl.
     */
    public String md5;          // 安裝包md5
}
