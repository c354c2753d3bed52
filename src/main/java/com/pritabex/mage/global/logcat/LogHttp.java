/*
 * Uploads a report's error message through the ModoLoginHttp singleton; the outcome is only logged
 * and nothing is returned to the caller.
 */
package com.pritabex.mage.global.logcat;

import android.content.Context;
import android.util.Log;

import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.http.ModoLoginHttp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogHttp {
    public static void uploadLogcat(Context context,SendBean sendBean) {
        ModoLoginHttp.getInstance().uploadLogcat(context, sendBean.errorMsg, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // Retrofit calls onResponse for any HTTP status, so this logs the sent message
                // even for an error reply.
                Log.e("LogHttp","onResponse():" + sendBean.errorMsg);
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                // Network or parse failures only log the exception message.
                Log.e("LogHttp","onFailure():" + t.getMessage());
            }
        });
    }
}
