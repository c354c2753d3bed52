/*
 * Handles account and phone-number login. Each public method tells the view to show loading,
 * passes the credentials to the shared ModoLoginHttp instance, and turns the asynchronous Retrofit
 * result into calls on the ModoLoginCallback given to the constructor. An HTTP 200 whose body
 * reports success leads to loginSuccess with the decoded user. A failed body, a non-200 status or
 * a transport error leads to loginFail with a message. Each handler also dismisses the loading
 * indicator, and every notification is skipped when the callback is null.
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
 * 登录逻辑部分
 */
public class ModoLoginPresenter {
    /**
     * Receives every login outcome; it may be null, and each private helper below checks for that
     * before forwarding.
     */
    private ModoLoginCallback mCallback;

    public ModoLoginPresenter(ModoLoginCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 账号登录
     */
    public void modoLogin(Context context, String account, String password, String appid, String deviceId) {
        // Loading is shown before the request is queued, and it is hidden inside the Retrofit
        // callback rather than when this method returns, because the call finishes later.
        loading();
        ModoLoginHttp.getInstance().loginByAccount(context, account, password, appid, deviceId, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                // The HTTP status only picks the branch; a 200 can still carry an
                // application-level failure inside the body.
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson<ModoUserinfo> body = response.body();
                    // Success here needs both the body flag and non-null data, so a success flag
                    // with empty data falls through to the message check.
                    if (body.isSuccess() && body.getData() != null) {
                        ModoUserinfo user = response.body().getData();
                        success(user);//登录成功回调
                    } else if (body.getMsg() != null) {
                        failed(body.getMsg());
                    }
                } else {//登录失败回调
                    // For a non-200 status the HTTP reason phrase becomes the failure message, and
                    // nothing is reported if it is null.
                    if (response.message() != null) {
                        failed(response.message());
                    }
                }
                closeLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                // A transport failure with no Throwable or no message produces no loginFail call,
                // only the dismissal.
                if (t != null && t.getMessage() != null) {
                    failed(t.getMessage());
                }
                closeLoading();
            }
        });
    }

    /**
     * 手机号登录
     */
    public void phoneLogin(Context context, String phone, String smsCode, String appid, String areaCode) {
        loading();
        ModoLoginHttp.getInstance().loginByPhone(context, phone, smsCode, appid, areaCode, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson<ModoUserinfo> body = response.body();
                    // Unlike account login, the body flag alone decides success here, so data is
                    // passed to loginSuccess even when it is null, and a null message still
                    // reaches loginFail.
                    if (body.isSuccess()) {
                        ModoUserinfo user = response.body().getData();
                        success(user);//登录成功回调
                    } else {
                        //登录失败回调
                        failed(body.getMsg());
                    }
                } else {//登录失败回调
                    failed(response.message());
                }
                closeLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                // Here loading is dismissed before the failure is reported, not after.
                closeLoading();
                if (t != null)
                    failed(t.getMessage());
            }
        });
    }

    /**
     * 登录成功回调
     */
    private void success(ModoUserinfo user) {
        if (mCallback != null)
            mCallback.loginSuccess(user);
    }

    /**
     * 登录失败回调
     */
    private void failed(String msg) {
        if (mCallback != null)
            mCallback.loginFail(msg);
    }

    /**
     * 显示提示信息
     */
    private void showMsg(String msg) {
        if (mCallback != null) {
            mCallback.showMes(msg);
        }
    }

    /**
     * loading开始
     */
    private void loading() {
        if (mCallback != null)
            mCallback.showLoading();
    }

    /**
     * loading结束
     */
    private void closeLoading() {
        if (mCallback != null)
            mCallback.dismissLoading();
    }

    /**
     * The view implements this to receive login results and to drive its loading indicator and
     * message display.
     */
    public interface ModoLoginCallback {
        void loginSuccess(ModoUserinfo user);

        void loginFail(String msg);

        void showLoading();

        void dismissLoading();

        void showMes(String msg);

    }
}
