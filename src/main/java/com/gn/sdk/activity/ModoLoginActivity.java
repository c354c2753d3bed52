/*
 * Shows the Modo account login as two tab pages, account and phone, each a fragment that replaces
 * the one in the content area. The screen registers itself with EventBus before setting its
 * layout, and the base class unregisters it on destroy. The fragments call back here to show or
 * hide the loading indicator and to toast messages.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.driver.driverlibrary.util.ToastUtil;
import com.gn.sdk.R;
import com.gn.sdk.fragment.ModoAccountLoginFragment;
import com.gn.sdk.fragment.ModoPhoneLoginFragment;
import com.gn.sdk.util.LoadingUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述:Modo账号登录界面，账号登录与手机登录两页
 */
public class ModoLoginActivity extends ModoBasicActivity implements View.OnClickListener,
        ModoAccountLoginFragment.AccountLoginCallback, ModoPhoneLoginFragment.PhoneLoginCallback {

    public static void login(Activity activity) {
        activity.startActivity(new Intent(activity, ModoLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.modo_activity_login);
        basicInit();
        findViewById(R.id.modo_account_tab).setOnClickListener(this);
        findViewById(R.id.modo_phone_tab).setOnClickListener(this);
        // The account page is shown first.
        show(new ModoAccountLoginFragment(this));
    }

    private void show(Fragment fragment) {
        // commitNow replaces the page at once rather than later. The replaced fragment is removed,
        // so input typed on it is lost when the tab changes.
        getSupportFragmentManager().beginTransaction().replace(R.id.modo_login_content, fragment).commitNow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modo_account_tab) {
            // Tapping the tab that is already showing still builds a fresh page.
            show(new ModoAccountLoginFragment(this));
        } else if (v.getId() == R.id.modo_phone_tab) {
            show(new ModoPhoneLoginFragment(this));
        }
    }

    /** A login (100003), a register from the account page too, closes this screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvenMainThread(Message msg) {
        if (msg.what == 100003) {
            finish();
        }
        // The base handler runs after this check, so 100001 still closes this screen too.
        super.onEvenMainThread(msg);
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
    public void showMessage(String message) {
        ToastUtil.showMsg(this, message);
    }
}
