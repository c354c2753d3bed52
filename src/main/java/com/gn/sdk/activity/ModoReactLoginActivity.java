/*
 * Hosts the React Native "login" component and carries out the events JS sends over EventBus. Each
 * EVENT_RN message is parsed and dispatched by its event name. Some events start a third-party
 * login, open the official URL or customer service, store the policy answer, or show the consent
 * prompt. Messages 100009 and 100010 carry the WeChat result. Two events end the login: init
 * failure and verified token. Each sets mClose, tells the callback if there is one, and finishes.
 * The callback is static, set by open before the screen exists, and stays set until the next open.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.driver.driverlibrary.bean.InitQueryAppBean;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * 类描述:RN登录界面
 * JS logs in; it asks for the third-party login data here and reports the verified user with
 * verifyTokenSuccess.
 */
public class ModoReactLoginActivity extends ModoReactBaseActivity {

    protected static ModoMainActivity.ModoLoginCallback mModoLoginCallback;
    /**
     * Set when the login is over, so that finish() closes the screen.
     */
    protected boolean mClose;

    public static void open(Context context, InitQueryAppBean.DataDTO queryAppBean, ModoMainActivity.ModoLoginCallback callback) {
        mModoLoginCallback = callback;
        startActivity(context, new Intent(context, ModoReactLoginActivity.class));
    }

    @Override
    public String getMainComponentName() {
        // The same fixed name is given to the delegate below.
        return "login";
    }

    @Override
    protected void onEvenMainThread(int what, Object msg) {
        if (what == EventBusContents.EVENT_RN) {
            // Each message must be JSON object text with an "event" string, or parsing fails here.
            JsonObject json = new JsonParser().parse(msg.toString()).getAsJsonObject();
            String event = json.get("event").getAsString();
            // An event name matching no case does nothing.
            switch (event) {
                case REQUEST_FB_DATA:
                    fbLogin(event);
                    break;
                case REQUEST_LINE_DATA:
                    lineLogin(event);
                    break;
                case REQUEST_TWITTER_DATA:
                    twitterLogin(event);
                    break;
                case REQUEST_WECHAT_DATA:
                    wechatLogin(event);
                    break;
                case REQUEST_GOOGLE_GAME_LOGIN:
                    googleGameLogin(event);
                    break;
                case SUCCESS_OFFICIAL_URL:
                    // These two handlers get the raw message, not the parsed event.
                    successofficialUrl(msg);
                    break;
                case SHOW_CUSTOMER_SERVICE:
                    showCustomerService(msg);
                    break;
                case PROTOCOL_AGREE:
                case PROTOCOL_REJECT:
                    // Both events write one preference: agree stores true and reject stores false.
                    SPUtil.getInstance(mActivity).putBoolean("isAgreePolicy", PROTOCOL_AGREE.equals(event));
                    break;
                case LOGIN_SHOW_UMP:
                    if (mModoLoginCallback != null) {
                        // The login screen stays open after this prompt.
                        mModoLoginCallback.showUmp();
                    }
                    break;
                case INIT_FAIL:
                    // The flag is set before finish is called; the success case keeps the same
                    // order.
                    mClose = true;
                    if (mModoLoginCallback != null) {
                        mModoLoginCallback.loginInitFail();
                    }
                    finish();
                    break;
                case VERIFY_TOKEN_SUCCESS:
                    // the verified user is kept as the local user, and the account switch is over
                    ModoUserinfo userinfo = mGson.fromJson(json.get("data"), ModoUserinfo.class);
                    // The user is written back from the parsed bean, so only fields that
                    // ModoUserinfo maps are stored.
                    SPUtil.getInstance(mActivity).putString("local_user", mGson.toJson(userinfo));
                    SPUtil.getInstance(mActivity).putString("isSwitchAccount", "0");
                    // The token is set before the callback runs, so the game's success handler
                    // already sees it.
                    ModoUtil.setToken(userinfo.getToken());
                    mClose = true;
                    if (mModoLoginCallback != null) {
                        mModoLoginCallback.success(userinfo);
                    }
                    finish();
                    break;
            }
        } else if (what == 100009) {
            // The WeChat result comes outside EVENT_RN and is passed on as the message's string
            // form.
            wechatLoginSuccess(msg.toString());
        } else if (what == 100010) {
            wechatLoginFailure(msg.toString());
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // Unlike the components screen, no "param" is added to the shared bundle.
                return getLanchBundle();
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactLoginActivity.this);
            }
        };
    }
}
