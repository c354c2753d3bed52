/*
 * Retrofit interface declaring the error-log POST; the request body is sent exactly as the caller
 * built it.
 */
package com.gn.sdk.postLog;

import com.gn.sdk.bean.ModoBaseJson;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostService {

    /**
     * The leading slash makes the path resolve from the base URL's host root, dropping any path
     * part the base URL carries.
     */
    @POST("/user/report/error/log")
    Call<ModoBaseJson> postLog(@Body RequestBody msg);

}
