/*
 * Runs a Facebook login and hands the token to FbBindPresenter, either to bind it to the current
 * account or to log in with it. onCreate wires a CallbackManager into the shared LoginManager,
 * clears any existing session, then calls getFbInfo. onActivityResult feeds Facebook results back
 * in. The presenter reports through the FbBindCallback methods, and each of them except the two
 * loading ones finishes the screen.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.driver.driverlibrary.util.ToastUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.http.ModoLoginHttp;
import com.gn.sdk.presenter.FbBindPresenter;
import com.gn.sdk.util.LoadingUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述:Facebook绑定到当前账号，或用Facebook账号登录（isLogin）
 * A login posts the new user as 100003, as the other login screens do.
 */
public class FbBindActivity extends ModoBasicActivity implements FbBindPresenter.FbBindCallback {

    private static final String IS_LOGIN = "isLogin";
    private boolean mIsLogin;
    private FbBindPresenter mPresenter;
    private CallbackManager mCallbackManager;

    public static void open(Context context, boolean isLogin) {
        context.startActivity(new Intent(context, FbBindActivity.class).putExtra(IS_LOGIN, isLogin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsLogin = getIntent().getBooleanExtra(IS_LOGIN, false);
        mPresenter = new FbBindPresenter(this, this);
        mCallbackManager = CallbackManager.Factory.create();
        // Registered before getFbInfo runs, so a result always has a callback waiting.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                if (mIsLogin) {
                    // The argument order differs: fbLogin takes the token second and the user id
                    // third, while fbBind takes them first and second, and "" fills the unused
                    // slot.
                    mPresenter.fbLogin("", token.getToken(), token.getUserId());
                } else {
                    mPresenter.fbBind(token.getToken(), token.getUserId(), "");
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the screen; nothing is recorded.
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                bindFail(error.getMessage());
                // After the failure is shown, recordFbBind receives empty token and user id
                // strings and the error text, with the type set to login or bind from mIsLogin.
                ModoLoginHttp.getInstance().recordFbBind(FbBindActivity.this, "", "", error.toString(),
                        mIsLogin ? FbBindPresenter.RECORD_TYPE_LOGIN : FbBindPresenter.RECORD_TYPE_BIND, FbBindPresenter.fbcallback);
            }
        });
        // Logs out any earlier Facebook session before getFbInfo starts.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        mPresenter.getFbInfo(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook delivers login results only through mCallbackManager, so without this forward
        // the callback above never fires.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        LoadingUtil.showLoading(this);
    }

    @Override
    public void dismissLoading() {
        LoadingUtil.dismiss(this);
    }

    @Override
    public void bindSuccess() {
        finish();
    }

    @Override
    public void bindFail(String message) {
        ToastUtil.showMsg(this, message);
        finish();
    }

    @Override
    public void fbLoginSuccess(ModoUserinfo userinfo) {
        userinfo.setLoginType("fb");
        Message message = Message.obtain();
        message.what = 100003;
        message.obj = userinfo;
        EventBus.getDefault().post(message);
        finish();
    }
}
