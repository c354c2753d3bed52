/*
 * Declares the operations of a floating logcat button: adding or removing it, attaching it to an
 * activity or a FrameLayout, and setting its icon, listener and layout params; each of these
 * returns a FloatingLogcatView, so calls can be chained.
 */
package com.pritabex.mage.global.logcat;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.imuxuan.floatingview.EnFloatingView;
import com.imuxuan.floatingview.MagnetViewListener;

public interface IFloatingLogcatView {
    FloatingLogcatView add();
    FloatingLogcatView remove();
    FloatingLogcatView attach(Activity activity);
    FloatingLogcatView detach(Activity activity);
    FloatingLogcatView attach(FrameLayout container);
    FloatingLogcatView detach(FrameLayout container);
    FloatingLogcatView icon(int iconRes);
    FloatingLogcatView listener(MagnetViewListener listener);
    FloatingLogcatView layoutParams(ViewGroup.LayoutParams params);
    EnFloatingView getView();
    int setMsgCount(int count);
}
