/*
 * Sends error reports to the server as JSON. getInstance returns one lazily made instance.
 * getService builds, on first use, a Retrofit client on ModoContents.BASE_URL with a Gson
 * converter and the shared OkHttp client, then caches the PostService made from it. postLog packs
 * twelve string fields into a JSONObject, wraps it as a UTF-8 JSON body and queues the POST,
 * handing the result to the caller's callback.
 */
package com.gn.sdk.postLog;

import android.content.Context;

import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.http.BaseHttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PostLogHttp {
    //错误捕获上报

    private static PostLogHttp mInstance;
    private PostService mPostService;
    private Retrofit mRetrofit;

    public static PostLogHttp getInstance() {
        if(mInstance == null){
            mInstance = new PostLogHttp();
        }
        return mInstance;
    }

    private PostLogHttp() {

    }

    /**
     * The context given on the first call picks the OkHttp client; later contexts are ignored once
     * mRetrofit exists.
     */
    private Retrofit getRetrofit(Context context) {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ModoContents.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseHttp.getOkHttpClient(context))
                    .build();
        }
        return mRetrofit;
    }
    /**
     * Cached the same way as the Retrofit client, so the first context also fixes the service.
     */
    private PostService getService(Context context) {
        if (mPostService == null) {
            mPostService = getRetrofit(context).create(PostService.class);
        }
        return mPostService;
    }

    public void postLog(Context context,String appId,String gameUrl,String platform,String networkType,
                        String packageVersion,String phoneSystemVersion,String phoneSystemLang,String deviceName,
                        String memoryState,String otherMsg,String deviceId,String errorMsg,Callback<ModoBaseJson> callback){

        JSONObject jsonObject = new JSONObject();
        try {
            // A null argument leaves its key out of the JSON, because put with a null value
            // removes the name.
            jsonObject.put("appId",appId);
            jsonObject.put("gameUrl",gameUrl);
            jsonObject.put("platform",platform);
            jsonObject.put("networkType",networkType);
            jsonObject.put("packageVersion",packageVersion);
            jsonObject.put("phoneSystemVersion",phoneSystemVersion);
            jsonObject.put("phoneSystemLang",phoneSystemLang);
            jsonObject.put("deviceName",deviceName);
            jsonObject.put("memoryState",memoryState);
            jsonObject.put("otherMsg",otherMsg);
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("errorMsg",errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());

        PostService service = getService(context);
        // enqueue runs the request asynchronously; the callback gets either the parsed
        // ModoBaseJson response or the failure.
        service.postLog(body).enqueue(callback);
    }


}
