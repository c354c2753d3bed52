// Replacement for FloatingView (com.imuxuan.floatingview, not served here): the floating ball, an icon with a badge that shows the message count when it is above 0.
package com.imuxuan.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.driver.driverlibrary.util.DipUtils;

public class EnFloatingView extends FloatingMagnetView {

    private final ImageView mIcon;
    private final TextView mBadge;

    public EnFloatingView(Context context) {
        super(context);
        int ball = DipUtils.dip2px(context, 48);
        int badge = DipUtils.dip2px(context, 18);
        mIcon = new ImageView(context);
        mIcon.setImageDrawable(oval(Color.rgb(0x1E, 0x6F, 0xD9)));
        addView(mIcon, new LayoutParams(ball, ball));
        mBadge = new TextView(context);
        mBadge.setBackground(oval(Color.rgb(0xE5, 0x39, 0x35)));
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadge.setGravity(Gravity.CENTER);
        mBadge.setMinWidth(badge);
        mBadge.setVisibility(GONE);
        addView(mBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, badge, Gravity.TOP | Gravity.END));
    }

    public void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setMsgCount(int count) {
        mBadge.setText(String.valueOf(count));
        mBadge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
