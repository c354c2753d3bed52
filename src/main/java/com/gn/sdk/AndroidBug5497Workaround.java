package com.gn.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In a full-screen window the content is not resized when the soft keyboard comes up (Android
 * issue 5497), so the keyboard covers the text being typed. This fits the content view to the part
 * of the window left visible after each layout.
 */
public class AndroidBug5497Workaround {

    private final View mContent;
    private int mVisibleHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        mContent = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The listener is never removed, so call assistActivity once per activity, after
        // setContentView, since the content's first child must exist.
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(this::fitToVisibleFrame);
    }

    private void fitToVisibleFrame() {
        Rect frame = new Rect();
        mContent.getWindowVisibleDisplayFrame(frame);
        int visibleHeight = frame.height();
        // Skips layouts where the visible height is unchanged, so requestLayout doesn't loop.
        if (visibleHeight == mVisibleHeight) return;
        mVisibleHeight = visibleHeight;
        int fullHeight = mContent.getRootView().getHeight();
        // A difference of more than a quarter of the window is the keyboard; less is a bar.
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        // E.g. a 2000 px window: visible 1200 leaves 800 > 500, so the height becomes 1200;
        // visible 1900 leaves 100, so MATCH_PARENT.
        params.height = fullHeight - visibleHeight > fullHeight / 4 ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        mContent.requestLayout();
    }
}
