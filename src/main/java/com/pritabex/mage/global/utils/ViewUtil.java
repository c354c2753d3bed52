/*
 * Adds a view to, and removes it from, the android.R.id.content FrameLayout, which every method
 * reaches through content().
 */
package com.pritabex.mage.global.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a view over an activity's content, at the top in the middle, and takes it away.
 */
public class ViewUtil {

    /**
     * Searches the whole tree under content, so a view with this id anywhere below it counts, not
     * only one added here.
     */
    public static boolean isHasAttach(Activity activity, int viewId) {
        return content(activity).findViewById(viewId) != null;
    }

    public static void attach(Activity activity, View view) {
        // A view that already has any parent is left alone, since addView would throw for it;
        // calling attach twice adds it once.
        if (view.getParent() != null) return;
        content(activity).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public static void detach(Activity activity, View view) {
        content(activity).removeView(view);
    }

    private static FrameLayout content(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
