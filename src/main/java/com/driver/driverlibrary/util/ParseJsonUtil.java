package com.driver.driverlibrary.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class ParseJsonUtil {
    /**
     * One callback field per instance; a second call before the first thread finishes redirects
     * the first result too.
     */
    private ParseCallback mParseCallback;
    public void parseFileJsonOnLine(final String resUrl, ParseCallback parseCallback) {
        mParseCallback = parseCallback;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(resUrl);
                    conn = (HttpURLConnection) url.openConnection();

                    // Only the status is checked; the body is never read, so success means HTTP
                    // 200 only.
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        if (mParseCallback != null) {
                            mParseCallback.parseSuccess();
                        }
                    }else{
                        if (mParseCallback != null) {
                            mParseCallback.parseFail("errorCode:" + code);
                        }
                    }
                } catch (Exception e) {
                    if (mParseCallback != null) {
                        mParseCallback.parseFail(e.getMessage());
                    }
                    e.printStackTrace();
                }
                finally {
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    public interface ParseCallback{
        public abstract void parseSuccess();
        public abstract void parseFail(String errorInfo);
    }

    public String parseHost(String url) {
        String[] split = url.split("/");
        if(split.length >= 3){
            return split[0] + "//" + split[2] + "/";
        }
        else{
            return "";
        }
    }

}
