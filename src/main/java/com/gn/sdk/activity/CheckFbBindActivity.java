/*
 * Shows only a MyAlertDialog, with no view of its own. The dialog offers either a Facebook login
 * or binding Facebook to the current account, and each choice opens FbBindActivity with the
 * matching isLogin flag.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gn.sdk.R;
import com.gn.sdk.widget.MyAlertDialog;

/**
 * 类描述:当前账号未绑定Facebook，选择绑定到当前账号或用Facebook账号登录
 */
public class CheckFbBindActivity extends Activity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, CheckFbBindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setTitle(getString(R.string.modo_fb_bind_title))
                .setMsg(getString(R.string.modo_fb_bind_tips))
                .setNegativeButton(getString(R.string.modo_fb_login), v -> FbBindActivity.open(this, true));
        dialog.setPositiveButton(getString(R.string.modo_fb_bind), v -> FbBindActivity.open(this, false));
        // Finishing on dismiss keeps this blank activity from staying on the stack once the dialog
        // is gone.
        dialog.getDialog().setOnDismissListener(d -> finish());
        dialog.show();
    }
}
