/*
 * Carries one snapshot of download or unzip progress: cur out of max, the file being handled, the
 * type and a completion flag.
 */
package com.gn.sdk.codepush.other;

public class ProgressInfo {
    /** 正整数表示下载进度信息 */
    public long cur;
    /** 文件/下载当前下载的文件信息 */
    public String curFile;
    /** 正整数,最多的长度 */
    public long max;
    /** 进度类型 */
    public String type; // 类型
    /** 下载完成或者是解压完成 */
    public boolean complete;

    public static final String TYPE_DOWNLOAD = "download";

    public static final String TYPE_UNZIP = "unzip";


    /**
     * Copies all five fields into a new instance by hand rather than calling Object.clone, so the
     * class needs no Cloneable.
     */
    @Override
    public ProgressInfo clone() {
        ProgressInfo res = new ProgressInfo();
        res.cur = cur;
        res.curFile = curFile;
        res.max = max;
        res.type = type;
        res.complete = complete;
        return res;
    }
}
