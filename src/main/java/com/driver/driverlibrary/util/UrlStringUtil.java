/*
 * Splits an absolute http or https URL into its scheme-plus-host part and the path after the host,
 * and joins such parts back together. Both methods are static and keep no state.
 */
package com.driver.driverlibrary.util;

import android.util.Log;

/**
 * url字符串处理工具类
 */
public class UrlStringUtil {
    private static final String TAG = "UrlStringUtil";

    public static final int GET_SUFFIX = 0;  // 获取后缀
    public static final int GET_PREFIX = 1;  // 获取前缀

    /**
     * 根据类型获取前缀或者后缀的url
     * @param originUrl  完整的url，如http://www.baidu.com/a/b.html
     * @param type  0：获取后缀（a/b.html），1：获取前缀（http://www.baidu.com）
     */
    public static String getCutUrl(String originUrl, int type) {
        if(originUrl == null) {
            Log.e(TAG, "getCutUrl: 完整URL为空");
            return null;
        }
        String prefix = "http://";   // 前缀
        int offset = 0;
        if(originUrl.startsWith("https://")) {
            offset = "https://".length();
            prefix = "https://";
        }else if(originUrl.startsWith("http://")) {
            offset = "http://".length();
            prefix = "http://";
        }

        originUrl = originUrl.substring(offset);
        int index = originUrl.indexOf("/");
        switch (type) {
            // 获取后缀
            case GET_SUFFIX:{
                // A URL with no path has no suffix, so null is returned rather than an empty
                // string.
                if(index != -1)
                    originUrl = originUrl.substring(index + 1);
                else
                    originUrl = null;
                break;
            }
            // 获取前缀
            case GET_PREFIX:{
                if(index != -1)
                    originUrl = prefix + originUrl.substring(0, index);
                else
                    originUrl = prefix + originUrl;
                break;
            }
            // Any type other than GET_SUFFIX or GET_PREFIX is logged and returns null.
            default:{
                Log.e(TAG, "getCutUrl: 裁切类型错误");
                originUrl = null;
                break;
            }
        }
        return originUrl;
    }

    /**
     * 拼接url
     * @param prefix http://www.baidu.com
     * @param suffix  a/b.html
     * @return  http://www.baidu.com/a/b.html
     */
    public static String spliceUrl(String prefix, String suffix) {
        if(prefix == null)
            return null;
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        if(!prefix.endsWith("/"))
            sb.append("/");
        sb.append(suffix);
        return sb.toString();
    }
}
