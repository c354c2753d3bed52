// Replacement for FloatingView (com.imuxuan.floatingview, not served here): the one floating ball, shown over the content view of the activity it is attached to.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * add() asks for the ball and remove() takes it away; attach and detach choose the container it
 * shows in. The icon, listener, layout params and message count are kept for a ball made later.
 */
public class FloatingView {

    private static FloatingView sInstance;

    private EnFloatingView mEnFloatingView;
    private WeakReference<FrameLayout> mContainer;
    private boolean mAdded;
    private int mIconRes;
    private MagnetViewListener mListener;
    private ViewGroup.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.START | Gravity.CENTER_VERTICAL);
    private int mMsgCount;

    public static synchronized FloatingView get() {
        if (sInstance == null) {
            sInstance = new FloatingView();
        }
        return sInstance;
    }

    public FloatingView add() {
        mAdded = true;
        FrameLayout container = container();
        if (container != null) {
            show(container);
        }
        return this;
    }

    public FloatingView remove() {
        mAdded = false;
        EnFloatingView view = mEnFloatingView;
        if (view != null) {
            mEnFloatingView = null;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.onRemove();
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        return attach(contentView(activity));
    }

    public FloatingView attach(FrameLayout container) {
        if (container != null) {
            mContainer = new WeakReference<>(container);
            if (mAdded) {
                show(container);
            }
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        return detach(contentView(activity));
    }

    public FloatingView detach(FrameLayout container) {
        if (container != null && mEnFloatingView != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        if (container() == container) {
            mContainer = null;
        }
        return this;
    }

    public boolean isAttach() {
        return mEnFloatingView != null && mEnFloatingView.getParent() != null;
    }

    public FloatingView icon(int iconRes) {
        mIconRes = iconRes;
        if (mEnFloatingView != null) {
            mEnFloatingView.setIconImage(iconRes);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    /**
     * Shows count on the ball's badge (hidden at 0) and returns it.
     */
    public int setMsgCount(int count) {
        mMsgCount = count;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMsgCount(count);
        }
        return count;
    }

    private FrameLayout container() {
        return mContainer == null ? null : mContainer.get();
    }

    private void show(FrameLayout container) {
        if (mEnFloatingView == null) {
            // The application's context, so that the ball can move between activities.
            mEnFloatingView = new EnFloatingView(container.getContext().getApplicationContext());
            if (mIconRes != 0) {
                mEnFloatingView.setIconImage(mIconRes);
            }
            mEnFloatingView.setMagnetViewListener(mListener);
            mEnFloatingView.setMsgCount(mMsgCount);
            mEnFloatingView.setLayoutParams(mLayoutParams);
        }
        if (mEnFloatingView.getParent() != container) {
            if (mEnFloatingView.getParent() != null) {
                ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
            }
            container.addView(mEnFloatingView);
        }
    }

    private static FrameLayout contentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return content instanceof FrameLayout ? (FrameLayout) content : null;
    }
}
