/*
 * Adapts the SDK's React login page by filling its inherited fields from the constructor
 * arguments. Each EventBus message is handled by the base class and then by FlowMgr, finish()
 * closes the React page through ShowReact only when allowed, and touches are reported to
 * DetectTouchUtils before normal dispatch.
 */
package com.pritabex.mage.global.flow;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.gn.sdk.activity.ModoMainActivity;
import com.gn.sdk.activity.ModoReactLoginActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ReactLogin extends ModoReactLoginActivity {

    public ReactLogin(Activity activity, ReactInstanceManager reactInstanceManager, ModoMainActivity.ModoLoginCallback moLoginCallback) {
        mActivity = activity;
        mReactInstanceManager = reactInstanceManager;
        mModoLoginCallback = moLoginCallback;


    }

    @Override
    public void onEvenMainThread(Message message) {
        super.onEvenMainThread(message);
        FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, message);
    }

    @Override
    public void finish() {
        // mClose is an inherited flag; while it is false, finish() does nothing and the login page
        // stays shown.
        if (mClose) {
            ShowReact.dismiss();
        }
    }
 
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
