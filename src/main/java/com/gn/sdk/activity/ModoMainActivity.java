/*
 * Shows the entry screen of the login flow, where a policy checkbox gates account login,
 * registration, anonymous play and Facebook login, each of which opens another activity or calls
 * the presenter. Results come back through the ModoMainCallback methods the presenter invokes or
 * through EventBus messages handled in onEvenMainThread. The presenter success callbacks and the
 * user-info event all funnel into loginSuc, which shows a welcome, stores the token, reports to
 * the caller and closes the screen after a delay. The caller's callback and agreement flag live in
 * static fields that login fills before starting the activity. One Handler drives both the
 * auto-hiding message box and the delayed close.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.driver.driverlibrary.widget.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gn.sdk.R;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.callback.QueryBindCallback;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.http.ModoLoginHttp;
import com.gn.sdk.presenter.FbBindPresenter;
import com.gn.sdk.presenter.ModoMainPresenter;
import com.gn.sdk.util.CommonUtils;
import com.gn.sdk.util.LoadingUtil;
import com.gn.sdk.util.SPUtil;
import com.driver.driverlibrary.util.ToastUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModoMainActivity extends ModoBasicActivity implements View.OnClickListener, ModoMainPresenter.ModoMainCallback {

    private Button    login_modo_btn;
    private Button    on_play_btn;
    private Button account_register_btn;
    /**
     * Set in onCreate and used by the Facebook callbacks, the bind query and the policy links;
     * being static, it holds the most recently created instance.
     */
    private static Context mContext;
    private TextView modo_toast_tv;
    /**
     * What codes for mHandler: CLOSE_TOAST hides the message box after mToastTime milliseconds,
     * and LOGIN_SUC finishes the activity.
     */
    private final int CLOSE_TOAST = 1;
    private final long mToastTime = 2000;
    private TextView login_state_tv;
    private String loginText;
    private RelativeLayout login_fb_btn;
    private TextView user_agree;
    private TextView user_policy;
    private CheckBox checkBox;
    private LinearLayout main_window;
    private TextView    modo_login_welcome_tv;
    private final int    LOGIN_SUC = 2;

    private ModoMainPresenter mPresenter;
    /**
     * Static so login can set it before the activity exists; a later call to login replaces it for
     * every instance.
     */
    private static ModoLoginCallback mModoLoginCallback;

    /**
     * Receives the results forwarded from onActivityResult so the Facebook SDK can deliver them to
     * the callback registered in onCreate.
     */
    private CallbackManager callbackManager;
    private static boolean mIsAgree;

    /**
     * 主页，Modo登陆、注册、免注册界面
     *
     * @param context  上下文
     * @param isAgree  是否同意使用和授权
     * @param loginText  登录状态提示
     * @param callback  modo 登录回调
     */
    public static void login(Context context, boolean isAgree, String loginText, ModoLoginCallback callback) {
        // Both values are stored before the init check, so the initFail branch reports to the
        // callback passed in this same call.
        mModoLoginCallback = callback;
        mIsAgree = isAgree;
        // When SDK initialisation has not succeeded, no screen opens and the caller only gets
        // initFail.
        if (ModoUtil.isIsInitSuccess()) {
            Intent intent = new Intent(context, ModoMainActivity.class);
            intent.putExtra("loginText", loginText);
            context.startActivity(intent);
        } else {
            if (mModoLoginCallback != null) {
                mModoLoginCallback.initFail();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what routes posted Message events to onEvenMainThread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.modo_activity_main);
        mContext = this;
        // Read before init, which writes it into login_state_tv and later compares it in
        // onKeyDown.
        loginText = getIntent().getStringExtra("loginText");
        basicInit();
        init();
        // The activity is passed both as the context and as the ModoMainCallback that receives the
        // presenter's results.
        mPresenter = new ModoMainPresenter(this, this);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (mPresenter != null) {
                            // The presenter gets an empty first argument, the Facebook access
                            // token string and the Facebook user id.
                            mPresenter.fbLogin("", loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Errors without a message are dropped; otherwise the message is shown and
                        // the error is recorded through recordFbBind with the login record type.
                        if (error.getMessage() != null) {
                            ToastUtil.showMsg(mContext, error.getMessage());
                            ModoLoginHttp.getInstance().recordFbBind(mContext, "", "", error.toString(), FbBindPresenter.RECORD_TYPE_LOGIN, FbBindPresenter.fbcallback);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void init() {
        main_window = findViewById(R.id.main_window);
        modo_login_welcome_tv = findViewById(R.id.modo_login_welcome_tv);
        login_modo_btn = findViewById(R.id.login_modo_btn);
        login_modo_btn.setOnClickListener(this);
        account_register_btn = findViewById(R.id.account_register_btn);
        account_register_btn.setOnClickListener(this);
        on_play_btn = findViewById(R.id.on_play_btn);
        on_play_btn.setOnClickListener(this);
        modo_toast_tv = findViewById(R.id.modo_toast_tv);
        login_state_tv = findViewById(R.id.login_state_tv);
        login_state_tv.setText(loginText);
        login_fb_btn = findViewById(R.id.fb_login_btn);
        login_fb_btn.setOnClickListener(this);
        checkBox = findViewById(R.id.main_check);
        // The initial state comes from the flag passed to login, not from the stored preference;
        // each later toggle is persisted under isAgreePolicy.
        checkBox.setChecked(mIsAgree);
        user_agree = findViewById(R.id.user_agree);
        user_policy = findViewById(R.id.user_policy);
        user_agree.setOnClickListener(this);
        user_policy.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtil.getInstance(ModoMainActivity.this).putBoolean("isAgreePolicy", true);
                } else {
                    SPUtil.getInstance(ModoMainActivity.this).putBoolean("isAgreePolicy", false);
                }
            }
        });
        if (ModoUtil.getLoginType() != null) {
            int num = ModoUtil.getLoginType().length;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Each call queues its own hide and earlier hides are not cancelled, so a message shown 1.5 s
     * after another disappears 0.5 s later.
     */
    public void showMessage(String msg) {
        modo_toast_tv.setVisibility(View.VISIBLE);
        modo_toast_tv.setText(msg);
        mHandler.sendEmptyMessageDelayed(CLOSE_TOAST, mToastTime);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on
     * that thread's looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case CLOSE_TOAST:
                    modo_toast_tv.setVisibility(View.GONE);
                    break;
                case LOGIN_SUC:
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Each login or registration route first requires the checkbox and shows the policy_check
        // text instead when it is unticked.
        if (v.getId() == R.id.login_modo_btn) {
            if (!checkBox.isChecked()) {
                showMessage(getResources().getString(R.string.policy_check));
                return;
            }
            ModoLoginActivity.login(this);
        } else if (v.getId() == R.id.account_register_btn) {
            if (!checkBox.isChecked()) {
                showMessage(getResources().getString(R.string.policy_check));
                return;
            }
            ModoRegisterActivity.open(this);
        } else if (v.getId() == R.id.on_play_btn) {

            if (!checkBox.isChecked()) {
                showMessage(getResources().getString(R.string.policy_check));
                return;
            }

            // Anonymous play needs the configured app id; with none, only a message is shown.
            String appId = ModoUtil.getAppid();
            if (TextUtils.isEmpty(appId)) {
                showMessage("appId is null");
                return;
            }
            mPresenter.anonymous(this, appId);
        } else if (v.getId() == R.id.fb_login_btn) {
            //fb
            if (!checkBox.isChecked()) {
                showMessage(getResources().getString(R.string.policy_check));
                return;
            }

            // With no stored token, any existing Facebook session is logged out so getFbInfo
            // starts fresh.
            if (TextUtils.isEmpty(ModoUtil.getToken())) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                mPresenter.getFbInfo(ModoMainActivity.this);
            } else {
                // With a token, the bind status decides: if bound, the same fresh Facebook flow
                // runs; if not, the bind-check screen opens.
                ModoUtil.queryBind(mContext, new QueryBindCallback() {
                    @Override
                    public void isBing(boolean isBind, String msg) {
                        if (isBind) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                            mPresenter.getFbInfo(ModoMainActivity.this);
                        } else {
                            CheckFbBindActivity.open(mContext);
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.user_agree) {
            // The agreement and policy pages open without requiring the checkbox.
            PolicyWebActivity.open(mContext, ModoUtil.getUserAgreementUrl());
        } else if (v.getId() == R.id.user_policy) {
            PolicyWebActivity.open(mContext, ModoUtil.getPrivacyPolicyUrl());

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvenMainThread(Message msg) {

        // LOGIN and 100001 close the screen, 100006 reports fail to the caller, 100002 shows a
        // non-empty string from obj, and 100003 passes a ModoUserinfo from obj to loginSuc.
        switch (msg.what) {
            case EventBusContents.LOGIN:
                finish();
                break;
            case 100001:
                finish();
                break;
            case 100006:
                if (mModoLoginCallback != null) {
                    mModoLoginCallback.fail();
                }

                break;
            case 100002:
                String text = (String) msg.obj;
                if (!TextUtils.isEmpty(text)) {
                    showMessage(text);
                }
                break;
            case 100003:
                ModoUserinfo userinfo = (ModoUserinfo) msg.obj;
                loginSuc(userinfo);

                break;
            default:
                break;
        }

    }



    /**
     * A null userinfo does nothing. Otherwise it swaps the form for the welcome text, stores the
     * token, schedules the close two seconds later, notifies the caller and uploads device
     * details.
     */
    public void loginSuc(ModoUserinfo userinfo) {
        if (userinfo != null) {
            main_window.setVisibility(View.INVISIBLE);
            modo_login_welcome_tv.setText(String.format(getResources().getString(R.string.modo_login_welcome), userinfo.getNickName()));
            modo_login_welcome_tv.setVisibility(View.VISIBLE);
            login_state_tv.setText(getResources().getString(R.string.modo_login_already));
            findViewById(R.id.modo_customer_iv).setVisibility(View.GONE);
            ModoUtil.setToken(userinfo.getToken());
             // The two-second delay keeps the welcome text visible before finish.
             mHandler.sendEmptyMessageDelayed(LOGIN_SUC, 2000);
            // The user JSON is saved under local_user and isFBBind is cleared only when a caller
            // callback exists.
            if (mModoLoginCallback != null) {
                mModoLoginCallback.success(userinfo);
                Gson gson = new Gson();
                SPUtil.getInstance(this).putString("local_user", gson.toJson(userinfo));
                SPUtil.getInstance(this).putString("isFBBind", "");

            }
//            上传设备信息 clienId、deviceId、deviceToken
            String device_token = ModoUtil.getDevice_token(this);
            String deviceid = getDeviceId(mContext);
            // Sends the app id, the new token, the client id, the persisted device id and the
            // device token to the presenter.
            mPresenter.postDevice(ModoUtil.getAppid(), userinfo.getToken(), ModoUtil.getClid(), deviceid, device_token);
        }
    }


    /**
     * Prefers the stored id, then the id from CommonUtils, then a generated UUID, and writes the
     * result back. For example, an empty store and an empty CommonUtils id store a UUID that every
     * later call returns.
     */
    public static String getDeviceId(Context context) {
        String deviceId = SPUtil.getInstance(context).getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {

            deviceId = CommonUtils.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtils.getMyUUID();
            }
        }
        SPUtil.getInstance(context).putString("deviceId", deviceId);
        return deviceId;
    }


    @Override
    public void anonymousSuccess(ModoUserinfo userinfo) {
        // Cancels a pending close so the screen stays open while the credentials dialog is shown.
        mHandler.removeMessages(LOGIN_SUC);
        // When a username and password come back, a non-cancelable dialog shows them, and only its
        // button continues to loginSuc.
        if (userinfo.getUserName() != null && userinfo.getPassword() != null) {
            String hint = String.format(getResources().getString(R.string.modo_anonymous_tips), userinfo.getUserName(), userinfo.getPassword());
            new MaterialDialog(this).builder()
                    .setTitle(getResources().getString(R.string.modo_authen_tips_title))
                    .setMsg(hint)
                    .setNegativeButton(getResources().getString(R.string.modo_enter), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mHandler.sendEmptyMessageDelayed(LOGIN_SUC, 2000);
                            loginSuc(userinfo);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            mHandler.sendEmptyMessageDelayed(LOGIN_SUC, 2000);
            loginSuc(userinfo);
        }
    }

    @Override
    public void loginFail(String error) {
        // The error is shown on this screen and the caller gets fail without the text.
        showMessage(error);
        if (mModoLoginCallback != null) {
            mModoLoginCallback.fail();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the Facebook login result reaches callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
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
    public void wxLoginSuccess(ModoUserinfo userinfo) {
        // Each third-party success tags the login type ("wx", "fb" or "gg") before the shared
        // loginSuc.
        userinfo.setLoginType("wx");
        loginSuc(userinfo);
    }

    @Override
    public void fbLoginSuccess(ModoUserinfo userinfo) {
        userinfo.setLoginType("fb");
        loginSuc(userinfo);
    }

    @Override
    public void ggLoginSuccess(ModoUserinfo userinfo) {
        userinfo.setLoginType("gg");
        loginSuc(userinfo);
    }


    /**
     * Implemented by the caller of login; this activity calls success, fail and initFail.
     */
    public interface ModoLoginCallback {
        void success(ModoUserinfo userinfo);
        void showUmp();
        void fail();
        void loginInitFail();
        void initFail();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the text equals modo_no_login, Back is consumed so the screen cannot be dismissed,
        // and every other key returns false without reaching super.
        if (getResources().getString(R.string.modo_no_login).equals(loginText)) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
        return super.onKeyDown(keyCode, event);
    }

}
