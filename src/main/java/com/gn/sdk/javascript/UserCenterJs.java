/*
 * Bridges a user-center WebView page to native SDK actions. The constructor registers the instance
 * on the default EventBus, so onEvenMainThread receives Message events: code 100004 calls the
 * page's authCallback(1), and code 100003 carries the new account's ModoUserinfo. For 100003 it
 * clears the WebView cache and history and reloads the user-center page with that token. The
 * @JavascriptInterface methods are called from page script to switch account, open Facebook
 * binding or real-name verification, or close the hosting activity.
 */
package com.gn.sdk.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gn.sdk.BuildConfig;
import com.gn.sdk.activity.FbBindActivity;
import com.gn.sdk.activity.ModoRealNameAuthenActivity;
import com.gn.sdk.activity.ModoUserCenterWebviewActivity;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterJs {

    private Context mContext;
    private WebView mWebview;
    private Activity mActivity;

    /**
     * Runs on the main thread because WebView methods must be called there; messages with any
     * other code fall through the switch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        switch (msg.what) {
            case 100004:
                // Calls a global authCallback function in the loaded page with the value 1; the
                // page has to define it for anything to happen.
                mWebview.loadUrl("javascript:authCallback(1)");
                break;
            case 100003:
                //账号切换中
                mWebview.clearCache(false);
                mWebview.clearHistory();
                //用新账号的token重新加载个人中心页面
                ModoUserinfo userinfo = (ModoUserinfo) msg.obj;
                String url = ModoUtil.getBaseUrl() + "usercenter/to/page"
                        + "?appid=" + ModoUtil.getAppid()
                        + "&token=" + userinfo.getToken()
                        + "&platform=" + "Android"
                        + "&clid=" + ModoUtil.getClid()
                        + "&version=" + BuildConfig.VERSION_NAME
                        + "&area=" + ModoUtil.getmArea();
                mWebview.loadUrl(url);
                break;
        }
    }

    public UserCenterJs(Context mContext, Activity mActivity, WebView mWebView) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mWebview = mWebView;
        // Registration happens at construction, so events posted from then on reach
        // onEvenMainThread.
        EventBus.getDefault().register(this);
    }

    @JavascriptInterface
    public void swithAccount() {
        /*
         *切换账号
         * 仅当 modoUtil 中设置了账号切换回调时，通知切换并关闭个人中心
         */
        if (ModoUtil.getSwithCallback() != null) {
            // The isSwitchAccount flag is written before the RELOAD event is posted and the
            // activity closed, so it is already stored when those run.
            SPUtil.getInstance(mContext).putString("isSwitchAccount", "1");
            Message msg = Message.obtain();
            msg.what = EventBusContents.RELOAD;
            EventBus.getDefault().post(msg);
            ModoUserCenterWebviewActivity.close(mActivity);
        }
    }

    @JavascriptInterface
    public void fbBind(boolean isLogin) {
        FbBindActivity.open(mContext, isLogin);
    }

    @JavascriptInterface
    public void certification() {
        ModoRealNameAuthenActivity.open(mContext);
    }

    @JavascriptInterface
    public void close(){
        ModoUserCenterWebviewActivity.close(mActivity);
    }
}
