/*
 * Wraps three start-up requests sent through ModoLoginHttp. queryConfi fetches the app's
 * configuration and reports it, or a failure message, to ModoConfigCallback. addRole uploads a
 * role and deviceActive reports device activation; both only log the outcome, so callers get no
 * result from them. The callback may be null, in which case queryConfi's results are dropped.
 */
package com.gn.sdk.presenter;

import android.content.Context;

import com.driver.driverlibrary.bean.ModoConfigBean;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.http.ModoLoginHttp;
import com.driver.driverlibrary.util.LogUtil;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModoInitPresenter {
    /**
     * Log tag used by the two requests that only log.
     */
    private final String TAG = "ModoInitPresenter.class";

    private final ModoConfigCallback mModoInitCallback;
    private Context mContext;

    public ModoInitPresenter(Context mContext, ModoConfigCallback modoInitCallback) {
        this.mModoInitCallback = modoInitCallback;
        this.mContext = mContext;

    }

    public interface ModoConfigCallback {
        void success(ModoConfigBean modoConfigBean);

        void failed(String message);
    }

    /**
     * Success needs both HTTP 200 and a non-null body; a 200 with an empty body yields a fixed
     * Chinese message saying the config request returned empty.
     */
    public void queryConfi(String appid) {
        ModoLoginHttp.getInstance().queryConfigRN(mContext, appid, new Callback<ModoConfigBean>() {
            @Override
            public void onResponse(Call<ModoConfigBean> call, Response<ModoConfigBean> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoConfigBean modoConfigBean = response.body();
                    if (modoConfigBean != null) {
                        if (mModoInitCallback != null) {
                            mModoInitCallback.success(modoConfigBean);
                        }
                    } else {
                        if (mModoInitCallback != null) {
                            mModoInitCallback.failed("init失败,请求配置参数返回为空");
                        }
                    }
                } else {
                    if (mModoInitCallback != null) {
                        mModoInitCallback.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ModoConfigBean> call, Throwable t) {
                // A null throwable produces no callback at all, so the caller waits without a
                // result.
                if (t != null) {
                    if (mModoInitCallback != null) {
                        mModoInitCallback.failed(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Argument order differs from the HTTP call, which takes the clid before the role time.
     */
    public void addRole(String appid, String roleId, String roleTime, int clid, String token) {
        ModoLoginHttp.getInstance().addRoleRN(mContext, appid, roleId, clid, roleTime, token, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // The response is not inspected, so this logs success for any HTTP status, error
                // codes included.
                LogUtil.i(TAG, "上传角色成功");
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                LogUtil.i(TAG, "上传角色失败");
            }
        });
    }

    public void deviceActive(String appid, int clid, String deviceId) {
        ModoLoginHttp.getInstance().deviceActiveRN(mContext, appid, clid, deviceId, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // As with addRole, any response, including an error status, is logged as success.
                LogUtil.i(TAG, "device active post success");
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                LogUtil.e(TAG, "device active post failed");
            }
        });
    }


}
