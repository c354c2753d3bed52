/*
 * Drives a phone-number and SMS-code login page: a code request checks the number and hands it,
 * with the send button, to SmsCommon. A login request checks the number and that a code was
 * entered, then calls ModoLoginPresenter, which answers through the ModoLoginCallback methods.
 * Success posts the user on EventBus with what 100003 and finishes the host activity, while
 * loading and messages go to the PhoneLoginCallback. Unlike the account page, nothing is saved to
 * a history.
 */
package com.gn.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gn.sdk.R;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.common.SmsCommon;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.presenter.ModoLoginPresenter;
import com.gn.sdk.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class ModoPhoneLoginFragment extends Fragment implements View.OnClickListener, ModoLoginPresenter.ModoLoginCallback {

    private RelativeLayout phone_num_rl;
    private RelativeLayout phone_sms_rl;
    private Button login_btn;
    private EditText modo_phone_et;
    private EditText modo_sms_et;
    private Button get_sms_code_btn;
    private ModoLoginPresenter mPresenter;
    private final PhoneLoginCallback mPhoneLoginCallback;

    public ModoPhoneLoginFragment(PhoneLoginCallback callback) {
        mPhoneLoginCallback = callback;
    }

    /**
     * The system's constructor when it makes the fragment again (a rotation, a restart): it has no
     * callback, and ModoLoginActivity replaces it with a new page as it is made again.
     */
    public ModoPhoneLoginFragment() {
        this(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.modo_fragment_phone_login, null);
        init(root);
        // The presenter is made after the views are wired; clicks can only arrive once the view
        // has been returned.
        mPresenter = new ModoLoginPresenter(this);
        return root;
    }

    private void init(View view) {
        phone_num_rl = view.findViewById(R.id.phone_num_rl);
        phone_sms_rl = view.findViewById(R.id.phone_sms_rl);
        modo_phone_et = view.findViewById(R.id.modo_phone_et);
        modo_sms_et = view.findViewById(R.id.modo_sms_et);
        login_btn = view.findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        get_sms_code_btn = view.findViewById(R.id.get_sms_code_btn);
        get_sms_code_btn.setOnClickListener(this);
    }

    /**
     * Only the phone format and a non-empty code are checked; the code's length and content are
     * left to the server. The boolean result is not read by onClick.
     */
    private boolean login() {
        String phone = modo_phone_et.getText().toString().trim();
        if (!CommonUtils.isMobileNO(phone)) {
            mPhoneLoginCallback.showMessage(getResources().getString(R.string.modo_wrong_phone));
            return false;
        }
        String smsCode = modo_sms_et.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            mPhoneLoginCallback.showMessage(getResources().getString(R.string.modo_sms_not_null));
            return false;
        }
        // The last argument is the fixed dialing code "+86".
        mPresenter.phoneLogin(getContext(), phone, smsCode, ModoUtil.getAppid(), "+86");

        return true;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            login();
        } else if (v.getId() == R.id.get_sms_code_btn) {
            getSms();
        }
    }

    /**
     * An empty number is checked before the format, so an empty field gets its own message instead
     * of the wrong-phone one.
     */
    private boolean getSms() {
        String phone = modo_phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mPhoneLoginCallback.showMessage(getResources().getString(R.string.modo_phone_null));
            return false;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            mPhoneLoginCallback.showMessage(getResources().getString(R.string.modo_wrong_phone));
            return false;
        }
        // The SmsCommon instance is not kept; it receives the send button and the number, and its
        // messages are passed to showMes.
        new SmsCommon(getActivity().getApplicationContext(), get_sms_code_btn, phone, new SmsCommon.SmsCallback() {
            @Override
            public void show(String message) {
                showMes(message);
            }
        });
        return true;
    }

    @Override
    public void showLoading() {
        mPhoneLoginCallback.showLoading();
    }

    @Override
    public void dismissLoading() {
        mPhoneLoginCallback.dismissLoading();
    }

    /**
     * Unlike the account page, no name or password is stamped on the user and nothing is stored,
     * and a null user does nothing.
     */
    @Override
    public void loginSuccess(ModoUserinfo user) {
        if (user != null) {
            user.setLoginType("modo");
            Message msg = Message.obtain();
            msg.obj = user;
            msg.what = 100003;
            EventBus.getDefault().post(msg);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Only shows the message; unlike the account page, no EventBus message is posted on failure.
     */
    @Override
    public void loginFail(String message) {
        showMes(message);
    }

    @Override
    public void showMes(String message) {
        // With no host callback, the message is dropped.
        if (mPhoneLoginCallback != null) {
            mPhoneLoginCallback.showMessage(message);
        }
    }

    public interface PhoneLoginCallback {
        void showLoading();

        void dismissLoading();

        void showMessage(String message);
    }
}
