/*
 * Keeps one app-wide floating ball backed by its own FloatingView instance rather than a shared
 * one. Each IFloatingLogcatView call is forwarded to that instance unchanged. The setters return
 * this so calls can chain, e.g. get().icon(res).listener(l).attach(activity).
 */
package com.pritabex.mage.global.logcat;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.imuxuan.floatingview.EnFloatingView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;

/**
 * The log-upload ball: a floating ball of its own, beside the account ball of FloatingView.get().
 */
public class FloatingLogcatView implements IFloatingLogcatView {

    /**
     * Created on the first get(); because get() is synchronized, two threads calling it at once
     * still end up with a single instance.
     */
    private static FloatingLogcatView sInstance;
    /**
     * Holds the ball's view and settings; every method below only forwards to it, so this wrapper
     * keeps no state of its own.
     */
    private final FloatingView mFloatingView = new FloatingView();

    public static synchronized FloatingLogcatView get() {
        if (sInstance == null) {
            sInstance = new FloatingLogcatView();
        }
        return sInstance;
    }

    @Override
    public FloatingLogcatView add() {
        mFloatingView.add();
        return this;
    }

    @Override
    public FloatingLogcatView remove() {
        mFloatingView.remove();
        return this;
    }

    @Override
    public FloatingLogcatView attach(Activity activity) {
        mFloatingView.attach(activity);
        return this;
    }

    @Override
    public FloatingLogcatView detach(Activity activity) {
        mFloatingView.detach(activity);
        return this;
    }

    @Override
    public FloatingLogcatView attach(FrameLayout container) {
        mFloatingView.attach(container);
        return this;
    }

    @Override
    public FloatingLogcatView detach(FrameLayout container) {
        mFloatingView.detach(container);
        return this;
    }

    @Override
    public FloatingLogcatView icon(int iconRes) {
        mFloatingView.icon(iconRes);
        return this;
    }

    @Override
    public FloatingLogcatView listener(MagnetViewListener listener) {
        mFloatingView.listener(listener);
        return this;
    }

    @Override
    public FloatingLogcatView layoutParams(ViewGroup.LayoutParams params) {
        mFloatingView.layoutParams(params);
        return this;
    }

    /**
     * Whatever FloatingView returns is passed through as is.
     */
    @Override
    public EnFloatingView getView() {
        return mFloatingView.getView();
    }

    /**
     * Returns FloatingView's own result for the count, unchanged.
     */
    @Override
    public int setMsgCount(int count) {
        return mFloatingView.setMsgCount(count);
    }
}
