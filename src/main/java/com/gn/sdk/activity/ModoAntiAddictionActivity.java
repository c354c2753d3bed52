/*
 * Shows one anti-addiction tip in a dialog with a finish button. The tip is picked from
 * ModoUtil.getAntiList by the type index passed to open. The activity has no view of its own and
 * closes when the dialog is dismissed.
 */
package com.gn.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.driver.driverlibrary.bean.AntiAddictionBean;
import com.gn.sdk.R;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.widget.MyAlertDialog;

import java.util.List;

/**
 * 类描述:防沉迷提示，type 为配置中提示文本的序号
 */
public class ModoAntiAddictionActivity extends Activity {

    public static void open(Context context, int type) {
        context.startActivity(new Intent(context, ModoAntiAddictionActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AntiAddictionBean> tips = ModoUtil.getAntiList();
        int type = getIntent().getIntExtra("type", -1);
        // A missing list, a missing extra (read as -1) or an index past the end closes the screen
        // at once: with 3 tips, type 3 finishes without a dialog.
        if (tips == null || type < 0 || type >= tips.size()) {
            finish();
            return;
        }
        MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setTitle(getString(R.string.modo_anti_addiction_title))
                .setMsg(tips.get(type).tipsDesc)
                .showFinishBtn();
        // Finishing on dismiss keeps the blank activity from staying on the stack.
        dialog.getDialog().setOnDismissListener(d -> finish());
        dialog.show();
    }
}
