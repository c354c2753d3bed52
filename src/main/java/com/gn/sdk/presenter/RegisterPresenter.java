/*
 * Registers a new account from an account name, password, app id and device id through
 * ModoLoginHttp and reports the result to a RegisterCallback. On HTTP 200 the body flag picks
 * registerSuccess, with the returned user, or registerFailed, with the server's message. Non-200
 * statuses and transport errors also go to registerFailed. Loading is shown before the request and
 * dismissed after each result, and each notification is skipped when the callback is null.
 */
package com.gn.sdk.presenter;

import android.content.Context;

import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.http.ModoLoginHttp;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册逻辑部分
 */
public class RegisterPresenter {
    /**
     * May be null; success, failed and the loading calls all check it first.
     */
    private RegisterCallback mRegisterCallback;

    public RegisterPresenter(RegisterCallback callback) {
        this.mRegisterCallback = callback;
    }

    /**
     * 注册
     */
    public void register(Context context, String account, String password, String appid, String deviceId) {
        if (mRegisterCallback != null) {
            mRegisterCallback.showLoading();
        }

        ModoLoginHttp.getInstance().registerByAccount(context, account, password, appid, deviceId, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson<ModoUserinfo> body = response.body();
                    // Only the body flag is checked, so a successful body with null data still
                    // reaches registerSuccess.
                    if (body.isSuccess()) {
                        ModoUserinfo user = response.body().getData();
                        //注册成功回调
                        success(user);
                    } else {
                        //注册失败回调
                        failed(body.getMsg());
                    }

                } else {
                    //注册失败回调
                    failed(response.message());
                }

                if (mRegisterCallback != null)
                    mRegisterCallback.dismissLoading();

            }

            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                // A failure with no Throwable skips registerFailed but still dismisses loading.
                if (t != null)
                    failed(t.getMessage());

                if (mRegisterCallback != null)
                    mRegisterCallback.dismissLoading();
            }
        });
    }

    /**
     * Both helpers forward to the callback only when it is non-null.
     */
    private void success(ModoUserinfo user) {
        if (mRegisterCallback != null)
            mRegisterCallback.registerSuccess(user);
    }

    private void failed(String msg) {
        if (mRegisterCallback != null)
            mRegisterCallback.registerFailed(msg);
    }

    public interface RegisterCallback {
        void registerSuccess(ModoUserinfo user);

        void registerFailed(String msg);

        void showLoading();

        void dismissLoading();
    }
}
