/*
 * Runs WeChat OAuth login and reports the outcome to the rest of the app only as EventBus
 * Messages. wxLogin sends an auth request. WeChat then starts this activity, whose onCreate hands
 * the intent to a new IWXAPI that calls onResp. onResp exchanges the code for a token through
 * OkHttp, so the token outcomes are posted from OkHttp's threads rather than the main thread.
 */
package com.pritabex.mage.multilingual.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.gn.sdk.contents.ModoContents;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat login: the request goes to the WeChat app, which opens this screen with its answer. A
 * granted login's code is exchanged at WeChat's OAuth API for the token reply ({openid, access_token,
 * unionid}), posted as WX_LOGIN_SUCCESS; anything else is posted as WX_LOGIN_FAILURE with a status.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Each call creates and registers a new IWXAPI on the application context, so holding the
     * activity is not required.
     */
    public static IWXAPI getIWXAPIInstance(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    public static void wxLogin(Activity activity, IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state field back in its response.
        req.state = activity.getPackageName();
        // A false from sendReq is posted as wechat_not_install; on true, nothing is posted until
        // onResp runs.
        if (!api.sendReq(req)) {
            post(ModoContents.WX_LOGIN_FAILURE, "wechat_not_install");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity shows no UI of its own: it finishes right after handing over the intent,
        // while any token request goes on in OkHttp's callback.
        getIWXAPIInstance(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response that is not an auth response, a cancel or a denial all end here with the same
        // wechat_error status.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            post(ModoContents.WX_LOGIN_FAILURE, "wechat_error");
            return;
        }
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET
                + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
        // enqueue runs the request on OkHttp's dispatcher threads, so both callbacks below, and
        // their post() calls, run off the main thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(ModoContents.WX_LOGIN_FAILURE, "wechat_error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    // getString throws when openid is absent, so a reply without openid or one
                    // that is not JSON becomes a failure; on success the raw body is posted, not a
                    // parsed object.
                    new JSONObject(body).getString("openid");
                    post(ModoContents.WX_LOGIN_SUCCESS, body);
                } catch (Exception e) {
                    post(ModoContents.WX_LOGIN_FAILURE, "wechat_error");
                }
            }
        });
    }

    /**
     * what selects success or failure, and obj carries either the token reply body or a status
     * word.
     */
    private static void post(int what, String obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }
}
