/*
 * Drives the main screen's sign-in options: anonymous, WeChat, Facebook and Google, plus a
 * device-id upload, all sent through the ModoLoginHttp instance. Each login method shows loading,
 * sends its request, and on an HTTP 200 with a successful body calls the success method for that
 * login type on ModoMainCallback. Failed bodies, non-200 statuses and transport errors all go to
 * the shared loginFail, so the view can only tell which provider failed from its own state. For
 * Facebook, getFbInfo only starts the Facebook SDK sign-in; fbLogin is the call that sends the
 * nickname, access token and user id to the server.
 */
package com.gn.sdk.presenter;

import android.app.Activity;
import android.content.Context;

import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.http.ModoLoginHttp;

import java.net.HttpURLConnection;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主界面登录逻辑部分
 */
public class ModoMainPresenter {
    private final String TAG = "ModoMainPresenter.class";

    /**
     * May be null; every notification below is guarded, so a null callback simply discards
     * results.
     */
    private final ModoMainCallback mCallback;
    /**
     * Used as the request context by every method except anonymous, which takes its own context
     * argument.
     */
    private Context mContext;

    public interface ModoMainCallback {
        void anonymousSuccess(ModoUserinfo user);
        void wxLoginSuccess(ModoUserinfo user);
        void fbLoginSuccess(ModoUserinfo user);
        void ggLoginSuccess(ModoUserinfo user);
        void loginFail(String msg);
        void showLoading();
        void dismissLoading();
    }

    public ModoMainPresenter(Context context, ModoMainCallback callback) {
        mCallback = callback;
        mContext = context;
    }

    /**
     * 匿名登录
     */
    public void anonymous(Context context, String appid) {
        loading();
        ModoLoginHttp.getInstance().anonymous(context, appid, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson<ModoUserinfo> body = response.body();
                    // Only the body flag is checked, so a successful body with null data still
                    // reaches anonymousSuccess; a false flag sends the server's message to
                    // loginFail.
                    if (body.isSuccess()) {
                        ModoUserinfo user = response.body().getData();
                        success(user);//登录成功回调
                    } else {
                        failed(body.getMsg());//登录失败回调
                    }
                } else {
                    // A non-200 status reports the HTTP reason phrase instead of any body message.
                    failed(response.message());//登录失败回调
                }
                closeLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                if (t != null)
                    failed(t.getMessage());
                closeLoading();
            }
        });
    }

    /**
     * 微信登录
     */
    public void wxLogin(String appid, String gender, String headUrl, String nickname, String openid, String unionId) {
        loading();
        ModoLoginHttp.getInstance().wxLogin(mContext, appid, gender, headUrl, nickname, openid, unionId, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson<ModoUserinfo> body = response.body();
                    if (body.isSuccess()) {
                        ModoUserinfo user = response.body().getData();
                        // WeChat success goes to its own callback method so the view can tell it
                        // apart from the other login types, while failures share loginFail.
                        wxSuccess(user);//登录成功回调
                    } else {
                        failed(body.getMsg());//登录失败回调
                    }
                } else {
                    failed(response.message());//登录失败回调
                }
                closeLoading();
            }
            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                if (t != null)
                    failed(t.getMessage());
                closeLoading();
            }
        });
    }

    /**
     * facebook登录
     */
    public void getFbInfo(Activity activity) {
        // NATIVE_ONLY limits Facebook sign-in to the installed Facebook app rather than a web
        // dialog.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);
        // Requests the public_profile and email read permissions; the sign-in result is delivered
        // through the Facebook SDK outside this method.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * facebook登录
     */
    public void fbLogin(String nickName, String accessToken, String userId) {
        loading();
        // The app id comes from ModoUtil.getAppid() here, unlike the other login methods, which
        // take it as a parameter.
        ModoLoginHttp.getInstance().fbLogin(mContext, ModoUtil.getAppid(), nickName, accessToken, userId, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson<ModoUserinfo> body = response.body();
                    if (body.isSuccess()) {
                        ModoUserinfo user = response.body().getData();
                        fbSuccess(user);//登录成功回调
                    } else {
                        failed(body.getMsg());//登录失败回调
                    }
                } else {
                    failed(response.message());//登录失败回调
                }
                closeLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                if (t != null)
                    failed(t.getMessage());
                closeLoading();
            }
        });
    }

    /**
     * Google登录
     */
    public void googleLogin(String appid, String userId, String nickName, String email, String headImg) {
        loading();
        ModoLoginHttp.getInstance().googleLogin(mContext, appid, userId, nickName, email, headImg, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson<ModoUserinfo> body = response.body();
                    if (body.isSuccess()) {
                        // Google success calls the callback directly instead of through a helper,
                        // with the same null guard.
                        ModoUserinfo user = response.body().getData();
                        //登录成功回调
                        if (mCallback != null)
                            mCallback.ggLoginSuccess(user);
                    } else {
                        //登录失败回调
                        failed(body.getMsg());
                    }
                } else {
                    //登录失败回调
                    failed(response.message());
                }
                closeLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                // Loading is dismissed before the failure is reported, the reverse of the other
                // handlers.
                closeLoading();
                if (t != null)
                    failed(t.getMessage());
            }
        });
    }

    /**
     * 上传设备id
     */
    public void postDevice(String appid, String token, int clid, String deviceid, String deviceToken) {
        loading();
        // The response content is ignored, so any HTTP status only dismisses loading; only a
        // transport failure reaches loginFail, the same channel used for login errors.
        ModoLoginHttp.getInstance().postDeviceRN(mContext, appid, token, clid, deviceid, deviceToken, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                closeLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                closeLoading();
                if (t != null)
                    failed(t.getMessage());
            }
        });
    }

    /**
     * 匿名登录成功回调
     */
    private void success(ModoUserinfo user) {
        // This helper serves only anonymous login; the other login types use wxSuccess, fbSuccess
        // or the direct Google call.
        if (mCallback != null)
            mCallback.anonymousSuccess(user);
    }

    /**
     * 微信登录成功回调
     */
    private void wxSuccess(ModoUserinfo user) {
        if (mCallback != null)
            mCallback.wxLoginSuccess(user);
    }

    /**
     * facebook登录成功回调
     */
    private void fbSuccess(ModoUserinfo user) {
        if (mCallback != null)
            mCallback.fbLoginSuccess(user);
    }

    /**
     * 登录失败回调
     */
    private void failed(String msg) {
        // The single failure channel for all login types and for the device upload.
        if (mCallback != null)
            mCallback.loginFail(msg);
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
}
