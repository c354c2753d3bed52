/*
 * Sends one error-log record as a JSON POST. A lazily created single instance holds a Retrofit
 * client and the PostService proxy made from it; both are built on first use, with the shared
 * OkHttp client from BaseHttp and a Gson converter. postLog packs its string arguments into a JSON
 * object and enqueues the request, leaving the outcome to the caller's callback.
 */
package com.driver.driverlibrary.postLog;

import com.gn.sdk.bean.ModoBaseJson;
import com.pritabex.mage.global.http.BaseHttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PostLogHttp {
    private static PostLogHttp mInstance;
    private Retrofit mRetrofit;
    private PostService mPostService;

    private PostLogHttp() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PostLogHttp getInstance() {
        if (mInstance == null) {
            mInstance = new PostLogHttp();
        }
        return mInstance;
    }

    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.log-service.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseHttp.getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }

    private PostService getService() {
        if (mPostService == null) {
            mPostService = getRetrofit().create(PostService.class);
        }
        return mPostService;
    }


    /**
     * Each argument becomes a JSON key of the same name; with org.json a null value removes the
     * key, so null fields are left out of the body rather than sent as null.
     */
    public void postLog(String appVersion, String openId, String accountId, String roleId,
                        String channelId, String gameId, String ms, String isOld, String deviceId,
                        String platform, String errorMsg, Callback<ModoBaseJson> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("appVersion", appVersion);
            data.put("openId", openId);
            data.put("accountId", accountId);
            data.put("roleId", roleId);
            data.put("channelId", channelId);
            data.put("gameId", gameId);
            data.put("ms", ms);
            data.put("isOld", isOld);
            data.put("deviceId", deviceId);
            data.put("platform", platform);
            data.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data.toString());
        // The call runs asynchronously, and Gson parses the response body into ModoBaseJson before
        // it reaches callback.
        getService().postLog(requestBody)
                .enqueue(callback);
    }
}
