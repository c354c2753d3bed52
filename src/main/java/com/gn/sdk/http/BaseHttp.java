/*
 * Builds the shared OkHttp client whose interceptor adds language, package name, device id and
 * report-uuid headers to every outgoing request, then passes the request, its start time and the
 * response to RequestReportMgr. The builder lives in a static field, so the interceptor is
 * installed only once, yet each getOkHttpClient call builds a new client from that same builder.
 * Nearby helpers make a body-level logging interceptor and check connectivity.
 */
package com.gn.sdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.gn.sdk.RequestReport.RequestReportMgr;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.CommonUtil;
import com.gn.sdk.util.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class BaseHttp {

    private static OkHttpClient.Builder httpClientBuilder;
    private static final String sUuid = "UUID";

    public static OkHttpClient getOkHttpClient(final Context context) {
        // Without this null check, every call would add the interceptor again, and each request
        // would get the extra headers and be reported more than once.
        if (httpClientBuilder == null) {
            httpClientBuilder = new OkHttpClient.Builder();
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long start = System.currentTimeMillis();
                    Response response = chain.proceed(addTokent(request, context));
                    // The request reported here is the one the chain received, not the copy with
                    // the added headers; start is wall-clock milliseconds taken just before
                    // proceeding.
                    RequestReportMgr.getInstance(context).addRequest(context, start, request, response);
                    return response;
                }
            };
            httpClientBuilder.addInterceptor(interceptor);
        }
        return httpClientBuilder.build();
    }

    public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("httplog", "log = "+message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    /**
     * header replaces any existing lang value, but addHeader appends, so a packageName, deviceId
     * or report-uuid already on the request would be sent twice; User-Agent is removed.
     */
    public static Request addTokent(Request request, Context context) {
       return request.newBuilder()
               .header("lang", CommonUtil.getSysLanguage(context))  // 适配语言
               .removeHeader("User-Agent")
               .addHeader("packageName", context.getPackageName())
               .addHeader("deviceId", ModoUtil.getDeviceId(context))
               .addHeader("report-uuid", SPUtil.getInstance(context).getString(sUuid))
                .build();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, and then the method returns false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
}
