/*
 * Holds one log batch with the user id, game URL and device details captured in the constructor,
 * and turns itself into JSON in toString, which LogcatSocketImpl sends as text. Each device value
 * is read once when the bean is built, so it describes the device at that moment rather than at
 * send time.
 */
package com.pritabex.mage.global.logcat;

import android.content.Context;

import com.driver.driverlibrary.util.CommonUtil;
import com.driver.driverlibrary.util.DeviceUtil;
import com.gn.sdk.BuildConfig;
import com.gn.sdk.contents.ModoUtil;
import com.google.gson.Gson;

public class SendBean {

    public String userId;            //userId
    public String gameUrl;           //游戏URL
    public String errorMsg;           //错误信息
    public String appId;             //应用标识号
    public String platform;          //平台
    public String networkType;       //网络状态
    public String packageVersion;    //包体版本号
    public String phoneSystemVersion;//手机系统版本
    public String phoneSystemLang;   //手机系统语言
    public String deviceName ;        //机型
    public String memoryState;       //内存状态
    public String deviceId;          //设备id
    public String gameVersion;    //服务端版本号
    public long timestamp;             //时间戳
    public int type;             //日志类型，统一为1

    /**
     * transient, so Gson leaves it out of the JSON; it is created on the first toString call.
     */
    private transient Gson mGson;

    public SendBean(Context context, String userId, String gameUrl, String msg) {
        this.userId = userId;
        this.gameUrl = gameUrl;
        this.errorMsg = msg;
        appId = ModoUtil.getAppid();
        platform = "Android";
        networkType = DeviceUtil.getDeviceNetworkType(context);          //网络状态
        packageVersion = BuildConfig.VERSION_NAME;
        phoneSystemVersion = DeviceUtil.getBuildVersion();                   //手机系统版本
        phoneSystemLang = CommonUtil.getSysLanguage(context);                              //手机系统语言
        deviceName = DeviceUtil.getPhoneBrandModel();                //机型
        memoryState = DeviceUtil.getDeviceRam(context);                //内存状态
        deviceId = DeviceUtil.getDeviceId(context);
        gameVersion =  ModoUtil.getGameVersion();
        timestamp = System.currentTimeMillis();                                   //时间戳
        type = 1;
    }

    @Override
    public String toString() {
        if (mGson == null) {
            mGson = new Gson();
        }
        // Every non-transient field above becomes a JSON property under its own name.
        return mGson.toJson(this);
    }
}
