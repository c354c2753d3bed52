package com.gn.sdk.widget;

import android.content.Context;
import android.view.View;

/**
 * The driver's dialog, with a button that only closes it.
 */
public class MyAlertDialog extends com.driver.driverlibrary.widget.MyAlertDialog {

    public MyAlertDialog(Context context) {
        super(context);
    }

    @Override
    public MyAlertDialog builder() {
        super.builder();
        return this;
    }

    @Override
    public MyAlertDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MyAlertDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    @Override
    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    /**
     * The OK button, which closes the dialog.
     */
    public MyAlertDialog showFinishBtn() {
        super.setPositiveButton("", v -> {
        });
        return this;
    }
}
