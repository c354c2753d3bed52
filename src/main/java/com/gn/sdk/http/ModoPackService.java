/*
 * Declares the single POST call that uploads a CountryBean to the pack server's client-log path,
 * resolved relative to the base URL.
 */
package com.gn.sdk.http;

import com.gn.sdk.bean.CountryBean;
import com.gn.sdk.bean.ModoBaseJson;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ModoPackService {

    /**
     * 客户端信息收集
     *
     * @param country countrybean
     * @return model
     */
    @POST("pack/clientLog")
    Call<ModoBaseJson> clientLog(@Body CountryBean country);

}
