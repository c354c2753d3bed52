package com.pritabex.mage.global.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.gn.sdk.activity.ModoMainActivity;
import com.gn.sdk.activity.ModoReactBaseActivity;
import com.gn.sdk.activity.ModoReactCacheProtocolActivity;

/**
 * Shows the React Native pages of the start-up (splash video, cache protocol, login) over the game
 * activity, one at a time, on the React instance of the application's host, and hands them what
 * their activities would get: the back key and activity results.
 */
public class FlowMgr {

    /** Posted by the host when no React page took the back key (invokeDefaultOnBackPressed). */
    private static final int DEFAULT_BACK_PRESSED = 55;

    private static FlowMgr sInstance;

    public static synchronized FlowMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FlowMgr();
        }
        return sInstance;
    }

    private ReactInstanceManager getReactInstanceManager(Activity activity) {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Starts the React instance before its first page, with no page on screen.
     */
    public void initReactEmpty(Activity activity) {
        getReactInstanceManager(activity).getCurrentReactContext();
    }

    /**
     * The opening video, up until the next page takes its place or the back key closes it.
     */
    public void showSplashVideo(Activity activity, DialogReact.OnShowCallback callback) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(activity);
        ShowReact.show(activity, reactInstanceManager, false, false, new ReactSplashVideo(activity, reactInstanceManager), callback);
    }

    public void showCacheProtocol(Activity activity, String area, ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener listener) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(activity);
        ShowReact.show(activity, reactInstanceManager, false, false, new ReactCacheProtocol(activity, reactInstanceManager, area, listener), null);
    }

    /**
     * A login page that can't be shown counts as a failed login start.
     */
    public void showReactLogin(Activity activity, ModoMainActivity.ModoLoginCallback callback) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(activity);
        ShowReact.show(activity, reactInstanceManager, false, false, new ReactLogin(activity, reactInstanceManager, callback), message -> callback.loginInitFail());
    }

    /**
     * Gets each EventBus message that the page on screen gets, after the page has handled it.
     */
    public void handleReactMessage(Activity activity, ReactInstanceManager reactInstanceManager, Message message) {
        if (message.what == DEFAULT_BACK_PRESSED && DialogReact.getShowing() != null) {
            DialogReact.getShowing().finish();
        }
    }

    public boolean onBackPressed() {
        return DialogReact.onBackPressed();
    }

    /**
     * The page's sign-in screens are started from the host, so their results come back through it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (DialogReact.getShowing() != null) {
            DialogReact.getShowing().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onHostDestroy(Activity activity) {
        ShowReact.dismiss();
    }

    /**
     * The opening video page: closes through the shared dismissal.
     */
    private static class ReactSplashVideo extends ModoReactBaseActivity {

        ReactSplashVideo(Activity activity, ReactInstanceManager reactInstanceManager) {
            mActivity = activity;
            mReactInstanceManager = reactInstanceManager;
        }

        @Override
        public String getMainComponentName() {
            return "splashVideo";
        }

        @Override
        public void onEvenMainThread(Message message) {
            super.onEvenMainThread(message);
            FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, message);
        }

        @Override
        protected void onEvenMainThread(int action, Object object) {
        }

        @Override
        public void finish() {
            ShowReact.dismiss();
        }
    }
}
