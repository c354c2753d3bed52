/*
 * Sets up a customer-service button on the given activity's layout. When the feature check passes
 * and the view exists, the button is shown, and a click opens the conversation page. The click
 * handler first makes sure a UID is stored, creating and saving one the first time. It then passes
 * URL-encoded JSON that carries the language.
 */
package com.gn.sdk.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gn.sdk.R;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.CommonUtils;
import com.gn.sdk.util.SPUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 联系我们
 */
public class CustomerCommon {

    private Activity mActivity;

    public CustomerCommon(Activity activity, String lang) {

        mActivity = activity;

        // When this check fails, the button keeps whatever visibility the layout gives it.
        if(ModoUtil.isShowCustomer()){
            ImageView customerIv = activity.findViewById(R.id.modo_customer_iv);
            // If the layout has no such view, no listener is attached.
            if(customerIv!=null){
                customerIv.setVisibility(View.VISIBLE);
                customerIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String UID = SPUtil.getInstance(activity).getString("UID");
                        // The UID is created lazily, so later clicks reuse the saved value.
                        if(TextUtils.isEmpty(UID)){
                            UID = CommonUtils.getMyUUID();
                            SPUtil.getInstance(activity).putString("UID",UID);
                        }

                        // The JSON is built by joining strings, so for lang "en" the text is
                        // {"isH5":0,"gameUser":{"sysLanguage":"en"}}.
                        String  userInfo = "{\"isH5\":0,\"gameUser\":{\"sysLanguage\":\""+lang+"\"}}";
                        String post_info = null;
                        try {
                            // If the encoding throws, post_info stays null and null is passed to
                            // showConversation.
                            post_info = URLEncoder.encode(userInfo, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        //显示联系我们和常见问题页面的，
                        ModoUtil.showConversation(activity,post_info);
                    }
                });
            }
        }
    }
}
