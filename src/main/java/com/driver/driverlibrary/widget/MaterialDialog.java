/*
 * Restyles the base alert dialog with its own layout, makes the area around the positive button
 * clickable, and gives that button an icon and left-aligned text when its label matches the
 * service string. Callers still use builder(), the setters and show() in that order; each override
 * runs the parent step and then adjusts the views the parent created.
 */
package com.driver.driverlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.driver.driverlibrary.util.DipUtils;
import com.huang.pyy.mododriverlibrary.R;

public class MaterialDialog extends MyAlertDialog {

    /**
     * Kept here because the parent's context field is private; it is used to read the service
     * string.
     */
    private Context mContext;

    public MaterialDialog(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public MyAlertDialog builder() {
        MyAlertDialog myAlertDialog=super.builder();
        // The wrapper layout forwards taps to btn_pos, so a tap anywhere in it runs whatever
        // listener btn_pos holds at that moment, including the default dismiss listener set in
        // setLayout().
        view.findViewById(R.id.fl_pos_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_pos.callOnClick();
            }
        });
        return myAlertDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_material_alertdialog;
    }

    @Override
    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        view.findViewById(R.id.fl_pos_btn_layout).setVisibility(View.VISIBLE);

        view.findViewById(R.id.iv_customs).setVisibility(TextUtils.equals(text,mContext.getResources().getString(R.string.service))?View.VISIBLE:View.GONE);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin=DipUtils.dip2px(view.getContext(),10);
        lp.rightMargin=DipUtils.dip2px(view.getContext(),10);
        // The 10 dp margins go on the icon only in the service case; for any other label the icon
        // is hidden and the button text is centred.
        if (TextUtils.equals(text,mContext.getResources().getString(R.string.service))){
            view.findViewById(R.id.iv_customs).setLayoutParams(lp);
        }

        btn_pos.setGravity(TextUtils.equals(text,mContext.getResources().getString(R.string.service))?Gravity.LEFT|Gravity.CENTER_VERTICAL:Gravity.CENTER);

        return super.setPositiveButton(text,listener);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() because setLayout() there makes the divider visible and
        // sets the button backgrounds; done before, these settings would be overwritten.
        img_line.setVisibility(View.GONE);
        btn_neg.setBackgroundResource(R.drawable.alert_btn_round);
        btn_pos.setBackgroundResource(R.drawable.trans_bg);
    }
}
