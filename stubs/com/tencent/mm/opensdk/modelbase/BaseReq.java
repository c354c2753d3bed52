// Stand-in for the WeChat OpenSDK (a sign-in service that can't be reached here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
