/*
 * Uploads log files to the server's upload path and reports one text result through
 * OnUploadCallback. uploadLogFileByOkHttp sends all files in one multipart POST and reports once
 * from OkHttp's callback. uploadLogFileByURLConnection posts each file in its own request on a
 * pool thread, deletes each accepted file and reports after the last one. A result equal to
 * REPORT_SUCEESS means success; any other result begins with "Report failure" followed by the
 * reason.
 */
package com.pritabex.mage.global.logcat;

import com.gn.sdk.contents.ModoUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 日志上传工具
 */
public class UploadFileUtil {

    /**
     * Callers test success by equals against this text; LogcatFileManager deletes its files only
     * then.
     */
    public static final String REPORT_SUCEESS = "Report success";

    public static final String REPORT_FAILURE = "Report failure：";

    /**
     * Built once when the class loads, from the base URL at that moment.
     */
    private static final String UPLOAD_URL = ModoUtil.getBaseUrl() + "/user/extend/upload";

    /**
     * 日志上传回调
     */
    public interface OnUploadCallback{
        void onResult(String result);
    }

    /**
     * 通过OK HTTP 库去上传日志文件
     * @param openId
     * @param deviceId
     * @param files 日志文件
     * @param onUploadCallback 回调日志上传结果
     */
    public static void uploadLogFileByOkHttp(String openId, String deviceId, List<File> files, OnUploadCallback onUploadCallback) {
        // Each call builds a new client with five-minute connect, write and read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5,TimeUnit.MINUTES)
                .readTimeout(5,TimeUnit.MINUTES);
        String boundary = "ModoAaB03x";
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM);
        // Each file becomes one part under the field name files with its own file name; with an
        // empty list build() below throws IllegalStateException, as OkHttp needs at least one
        // part.
        for (File file: files) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            bodyBuilder.addFormDataPart("files", file.getName(), body);
        }
        MultipartBody requestBody = bodyBuilder.build();
        // Null ids become empty header values, since OkHttp rejects null header values.
        Request request = new Request.Builder()
                .header("openId", openId == null? "": openId)
                .header("deviceId", deviceId == null? "": deviceId)
                .url(UPLOAD_URL)
                .post(requestBody)
                .build();
        // enqueue returns at once; the callback later runs on an OkHttp thread.
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (onUploadCallback != null) {
                    onUploadCallback.onResult(REPORT_FAILURE + e.getMessage());
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers status codes 200 to 299.
                if (response.isSuccessful()) {
                    if (onUploadCallback != null) {
                        onUploadCallback.onResult(REPORT_SUCEESS);
                    }
                } else {
                    if (onUploadCallback != null) {
                        // For example, a 404 reply with message Not Found gives "Report
                        // failure：404 Not Found".
                        onUploadCallback.onResult(REPORT_FAILURE +response.code() + " " +  response.message());
                    }
                }
            }
        });
    }

    /**
     * 通过系统底层去上传日志文件
     * @param openId
     * @param deviceId
     * @param files 日志文件
     * @param onUploadCallback 回调日志上传结果
     */
    public static void uploadLogFileByURLConnection(String openId, String deviceId, List<File> files, OnUploadCallback onUploadCallback) {
        // A new pool per call; the method returns at once and all work runs on that pool thread.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(() -> {
            // With an empty list the loop never runs and the callback is never called.
            int length = files.size();
            int i = 0;
            // The last failure, reported at the end even when later files went up.
            String failure = null;
            for (File file: files) {
                // i counts files handled, so i == length marks the last file, the only point where
                // the callback runs.
                i++;
                try {
                    URL url = new URL(UPLOAD_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    /* 允许Input、Output，不使用Cache */
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    /* 设置传送的method=POST */
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    /*setRequestProperty*/
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // The body is the raw file bytes with no multipart framing, one request per
                    // file.
                    conn.setRequestProperty("Content-Type", "text/plain");
                    conn.setRequestProperty("openid", openId);
                    conn.setRequestProperty("deviceId", deviceId);
                    DataOutputStream out = new DataOutputStream(
                            conn.getOutputStream());

                    FileInputStream fis = new FileInputStream(file);
                    int len;
                    byte[] buf = new byte[1024];
                    // Copies the file in 1024-byte chunks.
                    while ((len = fis.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }

                    //刷新、关闭
                    out.flush();
                    fis.close();
                    out.close();


                    // Only status 200 counts as accepted; any other code, even another 2xx, is a
                    // failure.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Accepted files are deleted here, one by one, whatever happens to later
                        // files.
                        file.delete();
                        if (i == length) {
                            //无异常情况告诉用户的回调
                            if (onUploadCallback != null) {
                                // Example: with three files where the second gets 500 and the
                                // third 200, the callback gets the failure text for the second
                                // file.
                                onUploadCallback.onResult(failure == null ? REPORT_SUCEESS : failure);
                            }
                        }
                    } else {
                        failure = "Report failure:" + conn.getResponseCode() + " " + conn.getResponseMessage() +",file:" + file.getName();
                        if (i == length) {
                            if (onUploadCallback != null) {
                                onUploadCallback.onResult(failure);
                            }
                        }
                    }

                } catch (Exception e) {
                    // An exception on a file is recorded like a bad status, and the loop moves on
                    // to the next file.
                    failure = "Report failure:Report failure:" + e.getMessage() +",file:" + file.getName();
                    if (i == length) {
                        //异常情况告诉用户
                        if (onUploadCallback != null) {
                            onUploadCallback.onResult(failure);
                        }
                    }
                }
            }
        });
    }

}
