/*
 * Streams an HTTP GET body into a ".temp" file beside the target and then renames it, so the
 * target path is written only by that final rename. One shared OkHttpClient serves every call, and
 * each download runs as one task on ExecutorMgr's pool.
 */
package com.driver.driverlibrary.util;

import com.driver.driverlibrary.ExecutorMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (an image or a video) to a path, on a pool thread; the listener is told on that thread.
 */
public class ImageDownloader {
    private static final OkHttpClient sClient = new OkHttpClient();

    public interface DownloadListener {
        void onSuccess();

        void onFailed(String errorMsg);
    }

    public static void downloadImage(String url, String filePath, DownloadListener listener) {
        ExecutorMgr.getInstance().runWithPool(() -> {
            File temp = new File(filePath + ".temp");
            try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success status or a missing body goes to the catch as an IOException, so
                // the listener gets a message such as "HTTP 404".
                if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
                temp.getParentFile().mkdirs();
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    for (int len; (len = in.read(buffer)) != -1; ) out.write(buffer, 0, len);
                }
                if (!temp.renameTo(new File(filePath))) throw new IOException("can't write " + filePath);
                listener.onSuccess();
            } catch (Exception e) {
                // Removes any partial .temp file. The listener then gets the exception's message,
                // which can be null.
                temp.delete();
                listener.onFailed(e.getMessage());
            }
        });
    }
}
