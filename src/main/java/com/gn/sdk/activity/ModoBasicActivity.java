package com.gn.sdk.activity;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.driver.driverlibrary.util.CommonUtil;
import com.gn.sdk.common.CustomerCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述:SDK原生界面基类
 * Subclasses register with EventBus themselves; this class gives them the subscriber and
 * unregisters them when they are destroyed.
 */
public class ModoBasicActivity extends FragmentActivity {

    /**
     * Runs after setContentView: wires the customer-service button of the layout, if it has one.
     */
    protected void basicInit() {
        // The instance is not kept, so only what its constructor sets up on this activity remains.
        new CustomerCommon(this, CommonUtil.getSysLanguage(this));
    }

    /**
     * 100001 closes the SDK screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        if (msg.what == 100001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call each subclass makes in onCreate; this class never registers
        // itself.
        EventBus.getDefault().unregister(this);
    }
}
