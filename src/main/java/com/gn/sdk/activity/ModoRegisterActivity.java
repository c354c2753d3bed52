/*
 * Native account registration screen. It validates an account and password, sends them to
 * RegisterPresenter with the app id and device id, and on success publishes the user info and
 * records the account in local history. It never shows UI messages itself: text goes out as
 * EventBus code 100002 for a listener elsewhere. Other codes are 100001 for the right icon, 100003
 * carrying the ModoUserinfo on success, and 100006 on failure. The history object is fetched in
 * init, extended on success and saved in onDestroy, so the history entry depends on that order.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.sdk.R;
import com.gn.sdk.bean.ModoUserList;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.presenter.RegisterPresenter;
import com.gn.sdk.util.AccountHistoryUtil;
import com.gn.sdk.util.LoadingUtil;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述:注册界面
 */
public class ModoRegisterActivity extends ModoBasicActivity implements View.OnClickListener, RegisterPresenter.RegisterCallback {

    private TextView modo_title_tv;
    private ImageView modo_left_iv, modo_right_iv;
    private ImageView modo_pwd_can_see_iv;
    private EditText modo_et_pwd;
    private EditText modo_phone_et;
    private Button modo_register_btn;
    private boolean mIsReadagreement = false;
    /**
     * True while the password is shown as plain text; starts false to match the masked field.
     */
    private boolean mIsCanSeePwd = false;
    private AccountHistoryUtil mAccountHistoryUtil;
    private final String HISTORY_ACCOUNT = "history_account";
    private RegisterPresenter mRegisterPresenter;
    /**
     * Copies of the last submitted account and password, kept so registerSuccess can attach them
     * to the returned user info.
     */
    private String mUsername;
    private String mPwd;
    private ModoUserList mModoUserList;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ModoRegisterActivity.class);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.modo_activity_register);
        basicInit();
        init();

        mRegisterPresenter = new RegisterPresenter(this);
    }

    private void init() {
        mAccountHistoryUtil = AccountHistoryUtil.getInstance(this);
        // Called before anything else uses the history; its return value is not kept.
        mAccountHistoryUtil.getHistory();
        modo_title_tv = findViewById(R.id.modo_title_tv);
        modo_title_tv.setText(getString(R.string.modo_register_by_modo));
        modo_left_iv = findViewById(R.id.modo_left_iv);
        modo_left_iv.setOnClickListener(this);
        modo_right_iv = findViewById(R.id.modo_right_iv);
        modo_right_iv.setOnClickListener(this);
        modo_pwd_can_see_iv = findViewById(R.id.modo_pwd_can_see_iv);
        modo_pwd_can_see_iv.setOnClickListener(this);

        modo_et_pwd = findViewById(R.id.modo_et_pwd);
        modo_phone_et = findViewById(R.id.modo_phone_et);

        modo_register_btn = findViewById(R.id.modo_register_btn);
        modo_register_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.modo_right_iv) {
            Message message = Message.obtain();
            message.what = 100001;
            EventBus.getDefault().post(message);
        } else if (view.getId() == R.id.modo_left_iv) {
            finish();
        } else if (view.getId() == R.id.modo_pwd_can_see_iv) {
            // Shown to hidden switches to PasswordTransformationMethod and the closed-eye icon;
            // hidden to shown switches to HideReturnsTransformationMethod. Either way the cursor
            // is moved back to the end of the text.
            if (mIsCanSeePwd) {
                modo_pwd_can_see_iv.setImageResource(R.mipmap.modo_no_eye);
                modo_et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                modo_et_pwd.setSelection(modo_et_pwd.getText().toString().length());
            } else {
                modo_pwd_can_see_iv.setImageResource(R.mipmap.modo_eye);
                modo_et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                modo_et_pwd.setSelection(modo_et_pwd.getText().toString().length());
            }
            // Flipped after the view change, so it records the state now on screen.
            mIsCanSeePwd = !mIsCanSeePwd;
        } else if (view.getId() == R.id.modo_register_btn) {
            register();
        }
    }

    /**
     * Both fields are trimmed and must be 6 to 20 characters, inclusive. Example: "abc12" has
     * length 5, so the account-limit message is posted and false returned. onClick ignores the
     * return value.
     */
    private boolean register() {
        String account = modo_phone_et.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            showMessage(getResources().getString(R.string.modo_account_null));
            return false;
        } else if (account.length() < 6 || account.length() > 20) {
            //账号长度限制6-20位
            showMessage(getResources().getString(R.string.modo_account_limit));
            return false;
        }

        String pwd = modo_et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showMessage(getResources().getString(R.string.modo_pwd_null));
            return false;
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            //密码长度限制6-20位
            showMessage(getResources().getString(R.string.modo_pwd_limit));
            return false;
        }

        // Stops here when ModoUtil has no app id.
        if (TextUtils.isEmpty(ModoUtil.getAppid())) {
            showMessage(getResources().getString(R.string.modo_init_error_app_id));
            return false;
        }
        // Saved before the request so the success callback uses exactly what was sent.
        mUsername = account;
        mPwd = pwd;
        mRegisterPresenter.register(this, account, pwd, ModoUtil.getAppid(), ModoMainActivity.getDeviceId(this));
        return true;
    }

    /**
     * Posts the text as a 100002 Message instead of showing it here, so nothing appears unless an
     * EventBus subscriber displays it.
     */
    private void showMessage(String msg) {
        Message message = Message.obtain();
        message.what = 100002;
        message.obj = msg;
        EventBus.getDefault().post(message);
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
    public void registerSuccess(ModoUserinfo userInfo) {
        // A null userInfo is ignored: no event is posted, no history entry is added and the screen
        // stays open.
        if (null != userInfo) {
            // The returned user info is completed with the submitted credentials and the login
            // type "modo" before it is published.
            userInfo.setPassword(mPwd);
            userInfo.setUserName(mUsername);
            userInfo.setLoginType("modo");

            Message message = Message.obtain();
            message.obj = userInfo;
            message.what = 100003;
            EventBus.getDefault().post(message);
            // The entry is added after the 100003 post and only written out in onDestroy.
            mAccountHistoryUtil.addToHistory(mUsername, mPwd, userInfo);
            finish();
        }
    }

    @Override
    public void registerFailed(String failedMsg) {
        // The failure text is posted as 100002, then 100006 signals the failure itself.
        showMessage(failedMsg);
        Message message = Message.obtain();
        message.what = 100006;
        EventBus.getDefault().post(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Persists the history, including any entry added by registerSuccess before it called
        // finish().
        mAccountHistoryUtil.saveHistory();
    }

    // 启动前记录日志
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // A null intent is dropped silently; otherwise the given activity starts the screen.
        activity.startActivity(intent);
    }

}
