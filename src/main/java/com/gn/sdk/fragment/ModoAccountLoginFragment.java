/*
 * Drives an account-and-password login page: it reads the two fields, checks them, and asks
 * ModoLoginPresenter to log in, which answers through the ModoLoginCallback methods below. A
 * dropdown of saved accounts comes from AccountHistoryUtil and can fill both fields in one tap. On
 * success the typed name and password are stamped onto the returned user, which is posted on
 * EventBus and added to the history; the host activity is then finished. Loading, dismissal and
 * messages are passed on to the AccountLoginCallback given to the constructor, and the history is
 * written out when the view is destroyed.
 */
package com.gn.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gn.sdk.R;
import com.gn.sdk.activity.ModoMainActivity;
import com.gn.sdk.activity.ModoRegisterActivity;
import com.gn.sdk.adpater.HistoryAccountAdapter;
import com.gn.sdk.bean.ModoUserList;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.presenter.ModoLoginPresenter;
import com.gn.sdk.util.AccountHistoryUtil;
import com.driver.driverlibrary.util.ToastUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class ModoAccountLoginFragment extends Fragment implements View.OnClickListener, ModoLoginPresenter.ModoLoginCallback {
    private View mRootView;
    private RelativeLayout modo_account_rl;
    private RelativeLayout modo_pwd_rl;
    private RelativeLayout modo_register_rl;
    private EditText modo_et_account;
    private EditText modo_et_pwd;
    private TextView modo_account_reg_tv;
    private TextView modo_forget_pwd_tv;

    private ImageView modo_pwd_can_see_iv;
    /**
     * Whether the password is currently shown as plain text; it starts false, so the first tap on
     * the eye reveals it.
     */
    private boolean mIsCanSeePwd = false;
    private Button login_btn;
    private ModoLoginPresenter mPresenter;
    /**
     * mUsername and mPwd hold the credentials from the last call to login() that passed
     * validation, so loginSuccess can copy them onto the user and into the history.
     */
    private String mUsername;
    private String mPwd;
    private AccountHistoryUtil mAccountHistoryUtil;
    /**
     * The adapter and the item click listener both read this one userList, so a row position
     * indexes the same entry in each.
     */
    private ModoUserList mModoUserList;
    private ImageView modo_history_account_sp;
    private ListView account_list;


    private Gson mGson;

    private HistoryAccountAdapter mHistoryAccountAdapter;
    /**
     * Host that shows loading, dismissal and messages for this page; every validation message goes
     * through it.
     */
    private final AccountLoginCallback mAccountLoginCallback;

    public ModoAccountLoginFragment(AccountLoginCallback accountLoginCallback) {
        mAccountLoginCallback = accountLoginCallback;
    }

    /**
     * The system's constructor when it makes the fragment again (a rotation, a restart): it has no
     * callback, and ModoLoginActivity replaces it with a new page as it is made again.
     */
    public ModoAccountLoginFragment() {
        this(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.modo_fragment_account_login, null);
        init(root);
        mRootView = root;
        return root;
    }

    /**
     * Wires every view, listener and helper; the presenter and history helper must exist before
     * any click can reach login() or loginSuccess.
     */
    private void init(View root) {
        mPresenter = new ModoLoginPresenter(this);
        mAccountHistoryUtil = AccountHistoryUtil.getInstance(getActivity());
        mGson = new Gson();
        modo_account_rl = root.findViewById(R.id.modo_account_rl);
        modo_pwd_rl = root.findViewById(R.id.modo_pwd_rl);
        modo_register_rl = root.findViewById(R.id.modo_register_rl);
        modo_et_account = root.findViewById(R.id.modo_et_account);
        modo_et_pwd = root.findViewById(R.id.modo_et_pwd);
        modo_account_reg_tv = root.findViewById(R.id.modo_account_reg_tv);
        modo_account_reg_tv.setOnClickListener(this);
        modo_forget_pwd_tv = root.findViewById(R.id.modo_forget_pwd_tv);
        modo_forget_pwd_tv.setOnClickListener(this);
        login_btn = root.findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        modo_history_account_sp = root.findViewById(R.id.modo_history_account_sp);
        modo_history_account_sp.setOnClickListener(this);
        account_list = root.findViewById(R.id.account_list);
        mModoUserList = mAccountHistoryUtil.getHistory();

        // With no saved history, an empty ModoUserList is used so the adapter and item listener
        // still have a holder to read.
        if (mModoUserList == null) {
            mModoUserList = new ModoUserList();
        }
        mHistoryAccountAdapter = new HistoryAccountAdapter(getContext(), mModoUserList.userList);
        account_list.setAdapter(mHistoryAccountAdapter);
        account_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row fills both fields from that saved entry and closes the dropdown.
                modo_et_account.setText(mModoUserList.userList.get(position).getUserName());
                modo_et_pwd.setText(mModoUserList.userList.get(position).getPassword());
                account_list.setVisibility(View.GONE);
            }
        });
        // A tap on the account field closes the dropdown, so it does not cover the form while
        // typing.
        modo_et_account.setOnClickListener(this);
        modo_pwd_can_see_iv = root.findViewById(R.id.modo_pwd_can_see_iv);
        modo_pwd_can_see_iv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modo_account_reg_tv) {
            ModoRegisterActivity.open(getActivity());
        } else if (v.getId() == R.id.login_btn) {
            login();

        } else if (v.getId() == R.id.modo_forget_pwd_tv) {
            ToastUtil.showMsg(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.modo_connect_service));
        } else if (v.getId() == R.id.modo_history_account_sp) {
            if (account_list.getVisibility() == View.VISIBLE){
                account_list.setVisibility(View.GONE);
            } else {
                account_list.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.modo_et_account) {
            account_list.setVisibility(View.GONE);
        } else if (v.getId() == R.id.modo_pwd_can_see_iv) {       // 当点击显示密码旁边的眼睛按钮时，触发事件
            // The branch reads the state from before this tap: if the password was visible it is
            // masked again, otherwise it is revealed; the flag flips afterwards.
            if (mIsCanSeePwd) {
                modo_pwd_can_see_iv.setImageResource(R.mipmap.modo_no_eye);
                modo_et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the display mode changes.
                modo_et_pwd.setSelection(modo_et_pwd.getText().toString().length());
            } else {
                modo_pwd_can_see_iv.setImageResource(R.mipmap.modo_eye);
                modo_et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                modo_et_pwd.setSelection(modo_et_pwd.getText().toString().length());
            }
            mIsCanSeePwd = !mIsCanSeePwd;
        }
    }

    /**
     * Checks run in a fixed order (account empty, account length, password empty, password length)
     * and stop at the first failure with its own message; both values are trimmed first. The
     * boolean result is not read by onClick.
     */
    private boolean login() {
        String account = modo_et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            mAccountLoginCallback.showMessage(getResources().getString(R.string.modo_account_null));
            return false;
        }
        // Lengths 6 to 20 inclusive pass: "abc12" (5) is rejected, "abc123" (6) passes, and so
        // does a 20-character name.
        if (account.length() < 6 || account.length() > 20) {
            mAccountLoginCallback.showMessage(getResources().getString(R.string.modo_account_limit));
            return false;
        }
        String pwd = modo_et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            mAccountLoginCallback.showMessage(getResources().getString(R.string.modo_pwd_null));
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            mAccountLoginCallback.showMessage(getResources().getString(R.string.modo_pwd_limit));
            return false;
        }
        // Saved only after every check passes, so a failed attempt leaves the values from the last
        // valid one.
        mUsername = account;
        mPwd = pwd;
        // Sends the app id from ModoUtil and the device id from ModoMainActivity along with the
        // credentials.
        mPresenter.modoLogin(getContext(), account, pwd, ModoUtil.getAppid(), ModoMainActivity.getDeviceId(getActivity()));
        return true;
    }

    @Override
    public void showLoading() {
        mAccountLoginCallback.showLoading();
    }

    @Override
    public void dismissLoading() {
        mAccountLoginCallback.dismissLoading();
    }

    @Override
    public void loginSuccess(ModoUserinfo user) {
        // A null user is ignored: nothing is posted, the page stays open and nothing is saved.
        if (user != null) {
            // Overwrites the returned user's name and password with what was typed, and marks the
            // login type "modo".
            user.setPassword(mPwd);
            user.setUserName(mUsername);
            user.setLoginType("modo");
            Message msg = Message.obtain();
            msg.obj = user;
            msg.what = 100003;
            // Posted with what 100003, the same code the phone page uses on success.
            EventBus.getDefault().post(msg);
            if (getActivity() != null) {
                // finish() only asks the activity to close, so the history line below still runs.
                getActivity().finish();
            }
            // Stores the name, password and user in the history; it is written out by saveHistory
            // in onDestroyView.
            mAccountHistoryUtil.addToHistory(mUsername, mPwd, user);
        }
    }

    /**
     * Posts a message with what 100006 and no payload before showing the error through the host.
     */
    @Override
    public void loginFail(String message) {
        Message msg = Message.obtain();
        msg.what = 100006;
        EventBus.getDefault().post(msg);
        showMes(message);
    }

    @Override
    public void showMes(String message) {
        mAccountLoginCallback.showMessage(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Writes the history after the view goes away, so an entry added by a successful login is
        // kept.
        mAccountHistoryUtil.saveHistory();
    }

    public interface AccountLoginCallback {
        void showLoading();

        void dismissLoading();

        void showMessage(String message);
    }
}
