/*
 * Connects Facebook sign-in to the SDK's server. getFbInfo starts the Facebook SDK login with
 * public_profile and email using the native app only. fbLogin sends a nickname, access token and
 * user id to sign in on the server and hands back a ModoUserinfo; fbBind sends a token and user id
 * to link the account. Both show loading first, report at most one outcome through FbBindCallback
 * and then dismiss loading. Every callback call is skipped when the callback is null.
 */
package com.gn.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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

public class FbBindPresenter {

    private Context mContext;
    private FbBindCallback mFbBindCallback;
    public static final int RECORD_TYPE_BIND = 1;
    public static final int RECORD_TYPE_SHARE = 2;
    public static final int RECORD_TYPE_LOGIN = 3;

    public FbBindPresenter(FbBindCallback fbBindCallback, Context mContext) {
        this.mContext = mContext;
        this.mFbBindCallback = fbBindCallback;

    }

    /**
     * Implemented by the caller's view; bindFail receives fbLogin failures as well as bind
     * failures.
     */
    public interface FbBindCallback {
        void showLoading();
        void dismissLoading();
        void bindSuccess();
        void bindFail(String message);
        void fbLoginSuccess(ModoUserinfo userinfo);
    }

    public void fbLogin(String nickName, String accessToken, String userId) {
        loading();
        ModoLoginHttp.getInstance().fbLogin(mContext, ModoUtil.getAppid(), nickName, accessToken, userId, new Callback<ModoBaseJson<ModoUserinfo>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<ModoUserinfo>> call, Response<ModoBaseJson<ModoUserinfo>> response) {
                // An HTTP 200 still needs the body's isSuccess flag; any other code reports the
                // HTTP status message.
                if (HttpURLConnection.HTTP_OK == response.code() ) {
                    ModoBaseJson<ModoUserinfo> json = response.body();
                    if(json.isSuccess()){
                        ModoUserinfo modoUserinfo = response.body().getData();
                        loginSuccess(modoUserinfo);
                    }else{
                        failed(json.getMsg());
                    }
                } else {
                    failed(response.message());
                }
                // Loading is dismissed after the outcome callback on each response path.
                closeLoading();
            }

            @Override
            public void onFailure(Call<ModoBaseJson<ModoUserinfo>> call, Throwable t) {
                // A null throwable produces no failure callback, only the loading dismissal.
                if (t != null) {
                    failed(t.getMessage());
                }
                closeLoading();
            }
        });
    }

    /**
     * registerLoginType is not passed on; only the token and user id reach ModoLoginHttp.fbBind.
     */
    public void fbBind(String accessToken, String userId,String registerLoginType) {
        if(mFbBindCallback != null){
            mFbBindCallback.showLoading();
        }
        ModoLoginHttp.getInstance().fbBind(mContext, accessToken, userId, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    ModoBaseJson json = response.body();
                    if (json.isSuccess()) {
                        success();
                    } else {
                        failed(json.getMsg());
                    }
                } else {
                    // A non-200 response with a null message reports no failure, only the loading
                    // dismissal.
                    if(response.message() != null){
                        failed(response.message());
                    }
                }
                if(mFbBindCallback != null){
                    mFbBindCallback.dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                if (t != null) {
                    failed(t.getMessage());
                }

                if(mFbBindCallback != null){
                    mFbBindCallback.dismissLoading();
                }
            }
        });
    }

    /**
     * NATIVE_ONLY restricts login to the installed Facebook app; the result arrives through the
     * Facebook SDK's own callback registration, not through this presenter.
     */
    public void getFbInfo(Activity activity) {
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    private void loginSuccess(ModoUserinfo modoUserinfo) {
        if(mFbBindCallback != null){
            mFbBindCallback.fbLoginSuccess(modoUserinfo);
        }
    }
    private void success() {
        if(mFbBindCallback != null){
            mFbBindCallback.bindSuccess();
        }
    }
    private void failed(String message) {
        if(mFbBindCallback != null){
            mFbBindCallback.bindFail(message);
        }
    }

    private void loading() {
        if(mFbBindCallback != null){
            mFbBindCallback.showLoading();
        }
    }

    private void closeLoading() {
        if(mFbBindCallback != null){
            mFbBindCallback.dismissLoading();
        }
    }


    /**
     * Shared callback that only logs; a failure without a message is logged as "null".
     */
    public static Callback fbcallback = new Callback<ModoBaseJson>() {
        @Override
        public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
            Log.i("TAG", response.message().toString());
        }

        @Override
        public void onFailure(Call<ModoBaseJson> call, Throwable t) {
            Log.i("TAG", String.valueOf(t.getMessage()));
        }
    };

}
