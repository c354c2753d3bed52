/*
 * Adapts the SDK's cache-protocol React page by building it directly from the host activity, React
 * instance manager, area and listener. Each EventBus message goes to the base class first and then
 * to FlowMgr, finish() closes the React page through ShowReact, and each touch is reported to
 * DetectTouchUtils before normal dispatch.
 */
package com.pritabex.mage.global.flow;

import android.app.Activity;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.gn.sdk.activity.ModoReactCacheProtocolActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ReactCacheProtocol extends ModoReactCacheProtocolActivity {

    public ReactCacheProtocol(Activity activity, ReactInstanceManager reactInstanceManager, String area, ModoRNCacheProtocolListener listener) {
        super();
        mActivity = activity;
        mReactInstanceManager = reactInstanceManager;
        mListener = listener;
        mArea = area;
    }

    @Override
    public void onEvenMainThread(Message message) {
        super.onEvenMainThread(message);
        FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, message);
    }

    @Override
    public void finish() {
        // super.finish() is not called; closing this page only dismisses the shown React view.
        ShowReact.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
