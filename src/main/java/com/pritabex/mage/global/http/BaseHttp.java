/*
 * Wraps OkHttp for the app's HTTP calls, which all report back through RequestCallback.
 * okhttpRequest() runs a blocking GET on its own thread, and okhttpRequestPost() sends one async
 * POST whose failures can be diverted to a retry callback. okhttpRequestPostAsync() races one POST
 * body against several URLs, keeps the first success and saves the winning domain through
 * BestCDNUtil. The POST methods record reported responses with RequestReportMgr.
 */
package com.pritabex.mage.global.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.driver.driverlibrary.util.BestCDNUtil;
import com.gn.sdk.RequestReport.RequestReportMgr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseHttp {

    private static int reqNum = 0;
    private static OkHttpClient.Builder httpClientBuilder;
    /**
     * Main domain of the last race winner; reset to null at the start of each
     * okhttpRequestPostAsync() call.
     */
    private static String bestCDN;

    public static OkHttpClient getOkHttpClient() {

        // The builder is created once and reused, but each call returns a new OkHttpClient built
        // from it; the interceptor passes requests on unchanged.
        if (httpClientBuilder == null) {
            httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(chain -> {
                return chain.proceed(chain.request());
            });
        }
        return httpClientBuilder.build();
    }

    /**
     * 请求添加token
     */
    public static Request addTokent(Request request) {
        // Returns a copy with these four headers set, replacing existing values, and User-Agent
        // removed; the given request is left as it was.
        return request.newBuilder()
                .header("accessToken", "needtoken")
                .header("referer", "needReferer")
                .header("timestamp", "token过期的时间")
                .header("nonce", "生成之后的签名")
                .removeHeader("User-Agent")
                .build();
    }

    /**
     * okhttrequestget请求
     */
    public static void okhttpRequest(String url, RequestCallback requestCallback) {
        // execute() blocks, so the call runs on a new thread and both callback methods are invoked
        // on that thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = BaseHttp.getOkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        if (null != requestCallback) {
                            // A non-2xx response is reported as its toString() text, and network
                            // or body errors as the exception message.
                            requestCallback.success(response.body().string());
                        }
                    } else if (null != requestCallback) {
                        requestCallback.fail(response.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != requestCallback) {
                        requestCallback.fail(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * okhttpReuquest-post请求
     */
    public static void okhttpRequestPost(Context context, String url, RequestBody body, RequestCallback requestCallback, RequestCallback requestAgainCallback) {
        try {
            Request request = new Request.Builder().url(url).post(body).build();
            long startTime = System.currentTimeMillis();
            BaseHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failed(requestCallback, e.getMessage(), requestAgainCallback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            // The report is recorded, then CURRENT_USING_CDN becomes https plus
                            // the responding host only, dropping path and port; callbacks here run
                            // on an OkHttp worker thread.
                            RequestReportMgr.getInstance(context).addRequest(context, startTime, request, response);
                            String fullDomain = "https://" + call.request().url().host();
                            BestCDNUtil.CURRENT_USING_CDN = fullDomain;
                            String responseString = response.body().string();
                            success(requestCallback, responseString);
                        } else {
                            failed(requestCallback, response.toString(), requestAgainCallback);
                        }
                    } catch (Exception e) {
                        failed(requestCallback, e.getMessage(), requestAgainCallback);
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or enqueueing, such as a malformed URL, on the
            // caller's thread.
            failed(requestCallback, e.getMessage(), requestAgainCallback);
        }

    }

    private static void success(RequestCallback requestCallback, String responseString) {
        if (null != requestCallback) {
            requestCallback.success(responseString);
        }
    }

    /**
     * 获取失败
     */
    private static void failed(RequestCallback requestCallback, String desc, RequestCallback requestAgainCallback) {
        // Nothing is reported when requestCallback is null. With a retry callback, it alone gets
        // fail() with a fixed message and the error text is dropped; otherwise requestCallback
        // gets the error.
        if (null != requestCallback) {
            if (null != requestAgainCallback) {
                requestAgainCallback.fail("重新并发请求...");
            } else {
                requestCallback.fail(desc);
            }
        }
    }

    /**
     * 批量执行，取最快那个domain接口的数据，其他响应直接关闭
     */
    public static void okhttpRequestPostAsync(Context context, List<String> urlList, RequestBody body, RequestCallback requestCallback) {
        // Only the first successful response is used; requestCount tracks how many calls have not
        // failed yet.
        AtomicBoolean isFastestCalled = new AtomicBoolean(false);
        // The count starts at the number of URLs; with an empty list nothing is enqueued and no
        // callback method is ever called.
        AtomicInteger requestCount = new AtomicInteger(urlList.size());

        // 1. 创建所有 Request
        List<Request> requests = new ArrayList<>();
	bestCDN = null;
        for (String url : urlList) {
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            requests.add(request);
        }

        // 2. 创建所有 Call
        List<Call> callList = new ArrayList<>();
        OkHttpClient postOkHttp = BaseHttp.getOkHttpClient();
        for (Request multiRequest : requests) {
            callList.add(postOkHttp.newCall(multiRequest));
        }

        long startTime = System.currentTimeMillis();

        // 3. 创建统一的 Callback
        Callback multiCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fail callback fires once the count reaches zero, which needs every call to
                // fail because the success path never counts down. E.g. three URLs: two time out
                // (3 to 2 to 1) and the third returns 200 and wins, so fail never fires.
                int remainingRequests = requestCount.decrementAndGet();
                Log.d("BaseHttp", call.request().url() + "请求失败，剩余尝试地址：" + remainingRequests);
                if (requestCallback != null && remainingRequests <= 0) {
                    // 如果是最后一个请求，则回调失败
                    requestCallback.fail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Every failure counts down; compareAndSet lets exactly one success through even
                    // when several arrive at once on different threads.
                    if (!response.isSuccessful() || isFastestCalled.compareAndSet(false, true)) {
                        // 这是最快的请求
                        long endTime = System.currentTimeMillis();
                        // An error response enters this block whatever the flag says and only
                        // counts down, so it never stops a later success.
                        if (response.isSuccessful()) {
                            if (null != requestCallback) {
				// The winner's main domain and https host go to preferences and CURRENT_USING_CDN;
				// the body is read on the worker thread and only success() is posted to the main
				// looper.
				bestCDN = BestCDNUtil.getMainDomain(call.request().url().toString());
				String fullDomain = "https://" + call.request().url().host();
                            	String responseString = response.body() != null ? response.body().string() : "";
                            	Log.d("BaseHttp",fullDomain + " 最先响应了请求！耗时：" + (endTime - startTime) + "ms");
                            	BestCDNUtil.setBestMainDomainBySP(context, bestCDN);
                            	BestCDNUtil.setBestFullDomainBySP(context, fullDomain);
                            	BestCDNUtil.CURRENT_USING_CDN = fullDomain;
                            	new Handler(Looper.getMainLooper()).post(() -> {
                                	requestCallback.success(responseString);
                            	});
                            }
                        } else {
                            // 最快的请求不成功，检查是否还有其他请求在进行
                            int remainingRequests = requestCount.decrementAndGet();
                            if (requestCallback != null && remainingRequests <= 0) {
                                // 没有其他请求了，回调失败
                                requestCallback.fail(response.toString());
                            }
                        }
                        // Reported responses are the error responses and the single winner; later
                        // successes are closed unreported.
                        RequestReportMgr.getInstance(context).addRequest(context, startTime, call.request(), response);
                    } else {
                        // 这不是最快的请求，忽略响应
                        response.close();
                    }
                } catch (IOException e) {
                    // A body read failure on the winner calls fail directly, outside the
                    // countdown; the flag is already set, so no other call can then report
                    // success.
                    Log.e("BaseHttp", "onResponse: 异常", e);
                    if (requestCallback != null) {
                        requestCallback.fail("IOException: " + e.getMessage());
                    }
                } finally {
                    // 确保非最快请求的响应也被正确关闭
                    response.close();
                }
            }
        };
        // 4. 异步执行请求
        // 不需要手动管理线程池，OkHttp 已经为每个请求管理线程。
        for (Call call : callList) {
            call.enqueue(multiCallback);
        }
    }


    /**
     * Result sink for all request methods: success gets the raw response body text, fail a
     * readable reason.
     */
    public interface RequestCallback {
        public void success(String result);

        public void fail(String msg);
    }
}
