/*
 * Fire-and-forget wrapper over PostLogHttp: passes all eleven log fields to the shared instance
 * with a callback whose handlers do nothing, so callers learn nothing of the outcome.
 */
package com.driver.driverlibrary.postLog;

import com.gn.sdk.bean.ModoBaseJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostLogUtil {
    public static void postLog(String appVersion, String openId, String accountId, String roleId,
                        String channelId, String gameId, String ms, String isOld, String deviceId,
                        String platform, String errorMsg) {
        PostLogHttp.getInstance().postLog(appVersion, openId, accountId, roleId, channelId, gameId, ms, isOld, deviceId, platform, errorMsg,
                new Callback<ModoBaseJson>() {
                    // Every HTTP response, including error statuses, is ignored.
                    @Override
                    public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {

                    }

                    // Network failures are dropped without notice.
                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {

                    }
                });
    }
}
