/*
 * Builds the dialogs of the problem-report flow: a Yes/No confirmation whose Yes button closes
 * itself and then calls the given listener, and a non-cancelable progress dialog that the caller
 * keeps and later passes to dismissProgress.
 */
package com.pritabex.mage.global.logcat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

public class DialogUtil {

    public static ProgressDialog showProgress(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle("Reporting");
        dialog.setMessage("It takes a long time to report, please wait patiently.");
        // Back press and outside taps leave it showing until the returned dialog is dismissed.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismissProgress(ProgressDialog progressDialog) {
        // A null or already hidden dialog is skipped, so a second call does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
           progressDialog.dismiss();
        }
    }

    public static void showAlterDialog(Activity context, View.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm");
        builder.setMessage("Report problem?");

        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            if (onClickListener != null) {
                // No view was clicked, so the listener gets null.
                onClickListener.onClick(null);
            }
        });

        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
