/*
 * Checks on a background thread whether a URL answers with HTTP 200, without reading the response
 * body, and reports the outcome to a callback. It also cuts a URL down to its scheme and host.
 */
package com.driver.driverlibrary.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class ParseJsonUtil {
    /**
     * Each call's result goes to the callback given with it, also when calls overlap.
     */
    public void parseFileJsonOnLine(final String resUrl, final ParseCallback parseCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(resUrl);
                    conn = (HttpURLConnection) url.openConnection();

                    // getResponseCode connects and sends a default GET; any status other than 200
                    // is reported to parseFail with its code.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        if (parseCallback != null) {
                            parseCallback.parseSuccess();
                        }
                    }else{
                        if (parseCallback != null) {
                            parseCallback.parseFail("errorCode:" + code);
                        }
                    }
                } catch (Exception e) {
                    if (parseCallback != null) {
                        // Callbacks run on the worker thread, and the message may be null for some
                        // exceptions.
                        parseCallback.parseFail(e.getMessage());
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
