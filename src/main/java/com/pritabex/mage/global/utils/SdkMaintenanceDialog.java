/*
 * Shows a maintenance notice in a dialog the user cannot dismiss by tapping outside or pressing
 * back. It falls back to built-in strings when the title or message is empty.
 */
package com.pritabex.mage.global.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pritabex.mage.global.R;

public class SdkMaintenanceDialog extends Dialog {

    private String TAG = "SdkMaintenanceDialog";

    private TextView mTitle,mContent;

    public SdkMaintenanceDialog(Context context) {
        super(context, R.style.publicDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_sdk_maintenance);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        mTitle = this.findViewById(R.id.dialog_title);
        mContent = this.findViewById(R.id.dialog_content);

    }

    @Override
    public void dismiss() {
       super.dismiss();
    }

    /**
     * The text views are bound in onCreate, which Dialog runs on the first show(), so call this
     * after showing; null arguments throw on isEmpty.
     */
    public void setConent(String title,String message){
        if(title.isEmpty()){
            mTitle.setText(getContext().getResources().getString(R.string.modo_sdk_ban_title));
        }else{
            mTitle.setText(title);
        }
        if(message.isEmpty()){
            mContent.setText(getContext().getResources().getString(R.string.sdk_maintenance));
        }else{
            mContent.setText(message);
        }
    }
}
