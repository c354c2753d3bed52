// Stand-in for the WeChat OpenSDK (a sign-in service that can't be reached here): WeChat isn't there, so a request isn't sent (sendReq gives false), unless a test's own call gives WeChat's answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    private static final List<BaseReq> reqsSent = new ArrayList<>();
    private static String registeredAppId;
    private static BaseResp nextResp;
    private static BaseResp pendingResp;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                reqsSent.add(req);
                pendingResp = nextResp;
                nextResp = null;
                return pendingResp != null;
            }

            /** Hands WeChat's answer to the last request sent, once, as WeChat does by opening the app's WXEntryActivity. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = pendingResp;
                pendingResp = null;
                if (resp == null) {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Test-facing: WeChat is there for the next request and answers it with this (e.g. a SendAuth.Resp with errCode and code). */
    public static void setNextResp(BaseResp resp) {
        nextResp = resp;
    }

    /** The requests sent, for a run or a test to read. */
    public static List<BaseReq> getReqsSent() {
        return reqsSent;
    }

    /** The app id the app registered, for a run or a test to read. */
    public static String getRegisteredAppId() {
        return registeredAppId;
    }
}
