/*
 * Builds messages tagged with the "http" category and holds the code strings for download and
 * connection failures. The three-argument constructors pack the URL and error text into a map that
 * becomes the message argument.
 */
package com.gn.sdk.codepush.core;

import java.net.URL;
import java.util.HashMap;

/**
 * http相关的Msg
 */
public class Msg_http extends Msg {

    // code对应的常量
    public static String CODE_openConnectionFailed = "openConnectionFailed";// 打开链接失败
    public static String CODE_connectFailed = "connectFailed";
    public static String CODE_getInputStreamFailed = "getInputStreamFailed"; // 获取输入流失败
    public static String CODE_writeFailed = "writeFailed"; // 写入失败
    public static String CODE_invalidUrl = "invalidUrl"; // 下载的URL不合法
    public static String CODE_cancelDownload = "cancelDownload"; // 取消了下载
    public static String CODE_downloadFailed = "downloadFailed"; // 下载失败
    public static String CODE_retryDownloadFailed = "retryDownloadFailed"; // 重试下载失败


    public Msg_http(String code, Object arg) {
        super("http", code, arg);
    }

    /**
     * Passes null to super, then replaces the inherited arg field with a map keyed "url" and
     * "errMsg", so that field must stay visible to this subclass.
     */
    public Msg_http(String code, String url, String errMsg) {
        super("http", code, null);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", url);
        hashMap.put("errMsg", errMsg);
        super.arg = hashMap;
    }

    /**
     * Builds the same map as the String form, but calls toString() on the URL, so a null URL
     * throws a NullPointerException here.
     */
    public Msg_http(String code, URL url, String errMsg) {
        super("http", code, null);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", url.toString());
        hashMap.put("errMsg", errMsg);
        super.arg = hashMap;
    }

}
