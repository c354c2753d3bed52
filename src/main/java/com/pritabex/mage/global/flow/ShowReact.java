/*
 * Single entry point that forwards show, immediate show and dismiss calls unchanged to
 * DialogReact, so callers never reference the display class directly.
 */
package com.pritabex.mage.global.flow;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.gn.sdk.activity.ModoReactBaseActivity;

/**
 * 用于显示ReactNative的
 */
public class ShowReact {

    /**
     * Public constant offered to callers; nothing in this class reads it.
     */
    public static final int CURRENT_MODE = 1;

    public static void show(Activity activity, ReactInstanceManager reactInstanceManager, boolean hiddenRN, boolean fromImage, ModoReactBaseActivity subscriber, DialogReact.OnShowCallback callback) {
            DialogReact.show(activity, reactInstanceManager, hiddenRN, fromImage, subscriber, callback);
    }

    public static void showReactImmediately(Activity activity, ModoReactBaseActivity subscriber) {
        DialogReact.showReactImmediately(activity,subscriber);
    }

    public static void dismiss() {
            DialogReact.dismiss();
    }

}
