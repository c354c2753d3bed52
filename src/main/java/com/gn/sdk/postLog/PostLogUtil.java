/*
 * Fire-and-forget front end for error reporting. When the device has a network connection it
 * forwards every field to PostLogHttp with a callback that discards both response and failure, so
 * the caller never learns the outcome.
 */
package com.gn.sdk.postLog;

import android.content.Context;

import com.driver.driverlibrary.util.CommonUtil;
import com.gn.sdk.bean.ModoBaseJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostLogUtil {


    public static void postLog(Context context,String appId,String gameUrl,String platform,String networkType,
                               String packageVersion,String phoneSystemVersion,String phoneSystemLang,String deviceName,
                               String memoryState,String otherMsg,String deviceId,String errorMsg){
        // With no connection the report is dropped, not kept for a later retry.
        if (!CommonUtil.isNetworkConnected(context)){
            return;
        }
        PostLogHttp.getInstance().postLog(context, appId, gameUrl, platform, networkType, packageVersion, phoneSystemVersion, phoneSystemLang,deviceName,memoryState,otherMsg,deviceId, errorMsg, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {

            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {

            }
        });


    }

}
