/*
 * Native real-name verification form that collects a name and an ID number and hands them, with
 * the session token, to ModoRealNameAuthenPresenter. The presenter reports back through the
 * AuthCallback methods on this activity: loading on and off, then success or failure. Outcomes
 * reach the rest of the SDK as EventBus Message codes. The close icon posts 100001 then 100005,
 * and success posts 100004 and finishes. Launching goes through a static wrapper that logs and
 * ignores a null intent.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.sdk.R;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.presenter.ModoRealNameAuthenPresenter;
import com.gn.sdk.util.LoadingUtil;
import com.driver.driverlibrary.util.ToastUtil;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述:实名认证
 */
public class ModoRealNameAuthenActivity extends ModoBasicActivity implements View.OnClickListener, ModoRealNameAuthenPresenter.AuthCallback {

    private TextView modo_title_tv;
    private ImageView modo_left_iv, modo_right_iv;
    private Button modo_auth_submit_btn;
    private EditText modo_real_name_et;
    private EditText modo_ids_et;
    private ModoRealNameAuthenPresenter mPresenter;

    public static void open(Context context) {
        Intent intent = new Intent(context, ModoRealNameAuthenActivity.class);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.modo_activity_authen);
        // Base-class setup runs before this class looks up its own views.
        basicInit();
        init();
        // The presenter is created last, with this activity as its callback.
        mPresenter = new ModoRealNameAuthenPresenter(this);

    }

    private void init() {
        modo_right_iv = findViewById(R.id.modo_right_iv);
        modo_right_iv.setOnClickListener(this);
        modo_auth_submit_btn = findViewById(R.id.modo_auth_submit_btn);
        modo_auth_submit_btn.setOnClickListener(this);
        modo_real_name_et = findViewById(R.id.modo_real_name_et);
        modo_ids_et = findViewById(R.id.modo_ids_et);

    }


    @Override
    public void onClick(View view) {
        // Posts 100001 and then 100005, in that order, and does not finish this activity itself.
        if (view.getId() == R.id.modo_right_iv) {
            Message message = Message.obtain();
            message.what = 100001;
            EventBus.getDefault().post(message);
            Message authFailMessage = Message.obtain();
            authFailMessage.what = 100005;
            EventBus.getDefault().post(authFailMessage);
        } else if (view.getId() == R.id.modo_auth_submit_btn) {
            auth();
        }
    }

    /**
     * Checks run in order: name, then ID, then token, and the first one that fails shows its toast
     * and stops. Example: a name of "  " trims to empty, so the name message appears and the ID is
     * never read.
     */
    private void auth() {
        String realName = modo_real_name_et.getText().toString().trim();
        if (realName.length() <= 0) {
            showMessage(getResources().getString(R.string.modo_auth_name_null));
            return;
        }
        String ids = modo_ids_et.getText().toString().trim();
        if (ids.length() <= 0) {
            showMessage(getResources().getString(R.string.modo_auth_ids_null));
            return;
        }
        String token = ModoUtil.getToken();
        if (TextUtils.isEmpty(token)) {
            showMessage(getResources().getString(R.string.modo_token_null));
            return;
        }
        // Only reached when all three values are non-empty; the result comes back through
        // authSuccess or authFailed.
        mPresenter.auth(this, token, realName, ids);
    }

    private void showMessage(String msg) {
        ToastUtil.showMsg(this, msg);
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
    public void authSuccess(String verificationResult) {
        // Shows the text returned by the presenter, posts 100004 and closes the form.
        showMessage(verificationResult);
        Message message = Message.obtain();
        message.what = 100004;
        EventBus.getDefault().post(message);
        finish();
    }

    @Override
    public void authFailed(String error) {
        // Failure only shows the message, so the form stays open with its input for another try.
        showMessage(error);
    }

    // 启动前记录日志
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // A null intent is dropped silently; otherwise the given context starts the activity.
        context.startActivity(intent);
    }

}
