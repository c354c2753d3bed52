/*
 * Adapts the SDK's React personal-info page by filling its inherited fields from the constructor
 * arguments. Each EventBus message is handled by the base class and then by FlowMgr, finish()
 * closes the page through ShowReact, and touches are reported to DetectTouchUtils first.
 */
package com.pritabex.mage.global.flow;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.gn.sdk.activity.ModoReactPersonInfoActivity;
import com.gn.sdk.callback.OpenCenterCallback;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ReactPerson extends ModoReactPersonInfoActivity {

    public ReactPerson(Activity activity, ReactInstanceManager reactInstanceManager, String type, OpenCenterCallback callback) {
        mActivity = activity;
        mReactInstanceManager = reactInstanceManager;
        // The requested page type is only stored here for the base class; nothing in this class
        // reads it.
        mToPageType = type;
        mOpenCenterCallback = callback;
    }

    @Override
    public void onEvenMainThread(Message message) {
        super.onEvenMainThread(message);
        FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, message);
    }

    @Override
    public void finish() {
        ShowReact.dismiss();
    }

 
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
