/*
 * Submits a real-name authentication, with the user's name and id number for a given token,
 * through ModoLoginHttp and reports the result to an AuthCallback. On HTTP 200 the body flag picks
 * authSuccess or authFailed, and both pass the server's message. Non-200 statuses and transport
 * errors go to authFailed. Loading is shown before the request and dismissed after each result,
 * and every callback use is null-guarded.
 */
package com.gn.sdk.presenter;

import android.content.Context;

import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.http.ModoLoginHttp;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实名认证逻辑部分
 */
public class ModoRealNameAuthenPresenter {
    /**
     * Final and set once in the constructor; it may be null, which silences all notifications.
     */
    private final AuthCallback mAuthCallback;

    public interface AuthCallback {
        void authSuccess(String msg);

        void authFailed(String msg);

        void showLoading();

        void dismissLoading();
    }


    public ModoRealNameAuthenPresenter(AuthCallback authCallback) {
        this.mAuthCallback = authCallback;
    }
    /**
     * 认证
     */
    public void auth(Context context, String token, String realName, String idNumber) {
        if (mAuthCallback != null)
            mAuthCallback.showLoading();

        ModoLoginHttp.getInstance().auth(context, token, realName, idNumber, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // The body is read before the status check but is used only in the 200 branch.
                ModoBaseJson body = response.body();
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    if (body.isSuccess()) {
                        if (mAuthCallback != null)
                            mAuthCallback.authSuccess(body.getMsg());
                    } else {
                        if (mAuthCallback != null)
                            mAuthCallback.authFailed(body.getMsg());
                    }
                } else {
                    //认证失败回调
                    if (mAuthCallback != null)
                        mAuthCallback.authFailed(response.message());
                }

                if (mAuthCallback != null)
                    mAuthCallback.dismissLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                // With no Throwable, authFailed is skipped, but loading is still dismissed below.
                if (t != null) {
                    if (mAuthCallback != null)
                        mAuthCallback.authFailed(t.getMessage());
                }

                if (mAuthCallback != null)
                    mAuthCallback.dismissLoading();
            }
        });
    }

}
