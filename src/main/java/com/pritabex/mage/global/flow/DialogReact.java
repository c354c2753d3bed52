package com.pritabex.mage.global.flow;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.AnimationUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.gn.sdk.activity.ModoReactBaseActivity;
import com.pritabex.mage.global.R;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过全屏 Dialog 显示 react 页面：the twin of FragmentReact, over the activity in a window of its
 * own. Only one page is up at a time; a new show() takes the one before down. While up, the page's
 * subscriber gets the EventBus messages, as its activity would.
 */
public class DialogReact {

    private static Dialog mDialog;
    private static ModoReactBaseActivity mSubscriber;

    public interface OnShowCallback {
        void showFailure(String message);
    }

    /**
     * @param hiddenRN  the React page starts without its window; showReactImmediately brings it up
     * @param fromImage the page slides in, as when it is opened from the floating ball
     */
    public static void show(Activity activity, ReactInstanceManager reactInstanceManager, boolean hiddenRN, boolean fromImage, ModoReactBaseActivity subscriber, OnShowCallback callback) {
        try {
            dismiss();
            ReactRootView rootView = new RNGestureHandlerEnabledRootView(activity);
            rootView.startReactApplication(reactInstanceManager, subscriber.getMainComponentName(), subscriber.getLanchBundle());
            if (fromImage) {
                rootView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.modo_left_to_right_ani));
            }
            mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
                @Override
                public void onBackPressed() {
                    DialogReact.onBackPressed();
                }
            };
            mDialog.setOwnerActivity(activity);
            mDialog.setContentView(rootView);
            EventBus.getDefault().register(subscriber);
            mSubscriber = subscriber;
            if (!hiddenRN) {
                mDialog.show();
            }
        } catch (Exception | Error e) {
            mDialog = null;
            if (null != callback) {
                callback.showFailure("error:" + e.getMessage());
            }
        }
    }

    public static void showReactImmediately(Activity activity, ModoReactBaseActivity subscriber) {
        if (null != mDialog && mSubscriber == subscriber && !activity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public static void dismiss() {
        if (null == mDialog) {
            return;
        }
        try {
            // The window may already be gone with a finished activity.
            mDialog.dismiss();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        mDialog = null;
        EventBus.getDefault().unregister(mSubscriber);
        mSubscriber = null;
    }

    /**
     * The subscriber of the page that is up, or null.
     */
    public static ModoReactBaseActivity getShowing() {
        return mSubscriber;
    }

    /**
     * No JS takes the back key here: it goes to the host's default handling, which closes the page
     * as its activity would close. Returns false when no page is up.
     */
    public static boolean onBackPressed() {
        if (null == mDialog) {
            return false;
        }
        if (mDialog.getOwnerActivity() instanceof DefaultHardwareBackBtnHandler) {
            ((DefaultHardwareBackBtnHandler) mDialog.getOwnerActivity()).invokeDefaultOnBackPressed();
        }
        return true;
    }
}
