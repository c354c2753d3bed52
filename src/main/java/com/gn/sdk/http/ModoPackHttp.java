/*
 * Sends a snapshot of a package's device country codes and configured language to the pack server.
 * One lazily created instance builds the Retrofit client and service on first use and reuses them
 * for every later call.
 */
package com.gn.sdk.http;

import android.content.Context;

import com.gn.sdk.bean.CountryBean;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.PhoneUtils;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModoPackHttp {

    private static ModoPackHttp mInstance;

    private final String mPlatform = "Android";

    private Retrofit mRetrofit;
    private ModoPackService mModoPackService;

    private ModoPackHttp() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ModoPackHttp getInstance() {
        if (mInstance == null) {
            mInstance = new ModoPackHttp();
        }
        return mInstance;
    }

    /**
     * Built once from the first context passed in. Later contexts do not change the base URL or
     * the OkHttpClient.
     */
    private Retrofit getRetrofit(Context context) {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ModoUtil.getBasePackUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseHttp.getOkHttpClient(context))
                    .build();
        }
        return mRetrofit;
    }

    private ModoPackService getService(Context context) {
        if (mModoPackService == null) {
            mModoPackService = getRetrofit(context).create(ModoPackService.class);
        }
        return mModoPackService;
    }

    /**
     * Gathers the CDMA, network, SIM and device country codes plus the configured language, then
     * enqueues the request. callBack runs asynchronously with the response or the failure.
     */
    public void clientLog(Context context, String packageName, Callback<ModoBaseJson> callBack) {
        CountryBean country = new CountryBean();
        country.packageName = packageName;
        country.cdma = PhoneUtils.getCDMACountryIso();
        country.config = PhoneUtils.getConfigLanguage(context);
        country.network = PhoneUtils.getNetworkCountryIso(context);
        country.sim = PhoneUtils.getSimCountryIso(context);
        country.device = PhoneUtils.getDeviceCountryCode(context);

        getService(context).clientLog(country).enqueue(callBack);
    }
}
