/*
 * Probes a URL with a GET on a new thread and reports the HTTP status to a listener; only 200
 * counts as success.
 */
package com.driver.driverlibrary.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DomainUtil {

    public static void isDomainReachable(final String domain, final OnDomainReachedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(domain);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    int responseCode = connection.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Both callbacks run on the background thread, so listeners that touch the
                        // UI must switch threads themselves.
                        listener.onSuccess(responseCode);
                    } else {
                        listener.onFailure(responseCode);
                    }
                } catch (IOException e) {
                    // 999 is not an HTTP status: it marks a malformed URL or a connection or read
                    // failure.
                    listener.onFailure(999);
                }
            }
        }).start();
    }

    public interface OnDomainReachedListener {
        void onSuccess(int code);
        void onFailure(int code);
    }

}
