/*
 * Retrofit declaration of the log upload: a POST carrying a prebuilt body, answered with
 * ModoBaseJson.
 */
package com.driver.driverlibrary.postLog;

import com.gn.sdk.bean.ModoBaseJson;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostService {

    @POST("/proxy/log/receive")
    public Call<ModoBaseJson> postLog(@Body RequestBody data);
}
