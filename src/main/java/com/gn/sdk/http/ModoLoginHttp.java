/*
 * Wraps a Retrofit ModoLoginService behind a lazily created singleton and turns each SDK action
 * (phone, account, anonymous and third-party login, config, device and role reports, orders,
 * Google payment, Facebook binding, event and log uploads) into one asynchronous call whose result
 * goes to the caller's Retrofit callback. Every request method gets the service through
 * getService, which on first use builds Retrofit from ModoUtil's base URL and the BaseHttp OkHttp
 * client, so all traffic carries that client's headers and reporting. Shared values such as clid,
 * area, app id and token from ModoUtil and the build's version name are filled in here. Most
 * methods ending in RN send a bean instead of separate fields.
 */
package com.gn.sdk.http;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.driver.driverlibrary.bean.AccountBean;
import com.driver.driverlibrary.bean.ModoConfigBean;
import com.driver.driverlibrary.util.CommonUtil;
import com.gn.sdk.BuildConfig;
import com.gn.sdk.activity.ModoMainActivity;
import com.gn.sdk.bean.AddRoleLoginBean;
import com.gn.sdk.bean.AdjustInfoBean;
import com.gn.sdk.bean.CommonBean;
import com.gn.sdk.bean.ConfigBean;
import com.gn.sdk.bean.DeviceBean;
import com.gn.sdk.bean.FirebaseDataBean;
import com.gn.sdk.bean.GoogleInitModel;
import com.gn.sdk.bean.GoogleOrderInitBean;
import com.gn.sdk.bean.GoogleOrderModel;
import com.gn.sdk.bean.GooglePayModel;
import com.gn.sdk.bean.GooglePayUploadOrderBean;
import com.gn.sdk.bean.GooglePlayBean;
import com.gn.sdk.bean.LoginAppIdBean;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.bean.OrderBean;
import com.gn.sdk.bean.OrderInitBean;
import com.gn.sdk.bean.OrderInitModel;
import com.gn.sdk.bean.ReportEventBean;
import com.gn.sdk.bean.RoleBean;
import com.gn.sdk.bean.TokenCheckModel;
import com.gn.sdk.bean.UploadPayOrderModel;
import com.gn.sdk.bean.VersionBean;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModoLoginHttp {
    /**
     * Most requests send this as the platform; recordFbBind writes a lowercase "android" into its
     * body instead, and orderInit and loginByAppId take the platform from the caller.
     */
    public static final String mPlatform="Android";
    /**
     * Built on demand and cached together with mModoLoginService; reSetRetrofit clears both.
     */
    private Retrofit mRetrofit;
    private ModoLoginService mModoLoginService;

    private static ModoLoginHttp mInstance;
    private ModoLoginHttp() {
    }

    /**
     * Returns the single shared instance and creates it on the first call; the cached Retrofit and
     * service live on this object, so every caller shares one base URL.
     */
    public static ModoLoginHttp getInstance(){
        if (mInstance==null)
            mInstance=new ModoLoginHttp();
        return mInstance;
    }

    /**
     * The service is created from whatever Retrofit exists at its first use and then kept, so
     * replacing mRetrofit alone later does not redirect calls that are already served by the
     * cached service.
     */
    private ModoLoginService getService(Context context){
        if (mModoLoginService==null)
            mModoLoginService=getRetrofit(context).create(ModoLoginService.class);
        return mModoLoginService;
    }

    private Retrofit getRetrofit(Context context){
        // ModoUtil.getBaseUrl() is used only when no Retrofit has been set yet; a Retrofit
        // installed earlier through setRetrofit is kept.
        if (mRetrofit==null)
            mRetrofit=setRetrofit(context, ModoUtil.getBaseUrl());

        return mRetrofit;
    }

    /**
     * Replaces mRetrofit with one for BaseUrl that uses Gson conversion and the BaseHttp client,
     * and returns it. mModoLoginService is left untouched, so once a request has run,
     * reSetRetrofit must be called before this for the new host to take effect. Retrofit rejects a
     * base URL whose path does not end in "/".
     */
    public Retrofit setRetrofit(Context context, String BaseUrl) {
        mRetrofit = new Retrofit.Builder().
                baseUrl(BaseUrl).
                addConverterFactory(GsonConverterFactory.create()).
                client(BaseHttp.getOkHttpClient(context)).
                build();
        return mRetrofit;
    }

    /**
     * Clearing both fields makes the next getService call rebuild from ModoUtil.getBaseUrl(),
     * unless setRetrofit runs in between.
     */
    public void reSetRetrofit(){
        mModoLoginService=null;
        mRetrofit=null;
    }


    public void sendSms(Context context, String phone,Callback<ModoBaseJson> callback) {
        // The app id comes from ModoUtil, not from a parameter; the callback gets an untyped
        // ModoBaseJson.
        Call<ModoBaseJson> call=getService(context).sendSms(mPlatform, BuildConfig.VERSION_NAME, phone, ModoUtil.getAppid());
        // enqueue returns at once; on Android, Retrofit calls the callback on the main thread when
        // the call ends or fails.
        call.enqueue(callback);
    }

    public void loginByPhone(Context context, String phone,String code,String appId,String state, Callback<ModoBaseJson<ModoUserinfo>> callback) {

        int clid=ModoUtil.getClid();
        // state is URL-encoded as UTF-8 before sending, so "a b&c" becomes "a+b%26c". If encoding
        // throws, the stack trace is printed and the raw state is sent.
        try {
            state=URLEncoder.encode(state,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).loginByPhone(mPlatform, BuildConfig.VERSION_NAME,phone,code,appId,state,clid);
        call.enqueue(callback);
    }

    public void registerByAccount(Context context, String name,String password,String appId,String deviceId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The password is sent as the BASE64Encoder output of its bytes in the platform default
        // charset, not as typed; loginByAccount encodes it the same way, so the two stay in step.
        String encodedText = new BASE64Encoder().encode(password.getBytes());
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).registerByAccount(mPlatform, BuildConfig.VERSION_NAME, name, encodedText, appId, ModoUtil.getClid(), deviceId);
        call.enqueue(callback);
    }

    public void loginByAccount(Context context, String name,String password,String appId,String deviceId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        String encodedText = new BASE64Encoder().encode(password.getBytes());
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).loginByAccount(mPlatform, BuildConfig.VERSION_NAME, name, encodedText, appId, ModoUtil.getClid(), deviceId);
        call.enqueue(callback);
    }

    public void anonymous(Context context, String Appid, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Unlike registerByAccount and loginByAccount, the device id is looked up here through
        // ModoMainActivity and not passed in by the caller.
        String deviceId = ModoMainActivity.getDeviceId(context);
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).anonymous(mPlatform, BuildConfig.VERSION_NAME, Appid, ModoUtil.getClid(), deviceId);
        call.enqueue(callback);
    }

    public void queryConfig(Context context, String Appid, Callback<ModoConfigBean> callback) {
        // The argument order here is platform, appId, version, area, clid, which differs from the
        // login calls where version comes second, so check the service signature before
        // reordering.
        Call<ModoConfigBean> call=getService(context).queryConfig(mPlatform,Appid,BuildConfig.VERSION_NAME, ModoUtil.getmArea(), ModoUtil.getClid());
        call.enqueue(callback);
    }

    public void queryConfigRN(Context context, String Appid, Callback<ModoConfigBean> callback) {
        // Carries the same values as queryConfig, packed into a ConfigBean; googleInitRN builds an
        // identical bean.
        ConfigBean bean = new ConfigBean();
        bean.setAppId(Appid);
        bean.setArea(ModoUtil.getmArea());
        bean.setPlatform(mPlatform);
        bean.setClid(ModoUtil.getClid());
        bean.setVersion(BuildConfig.VERSION_NAME);
        Call<ModoConfigBean> call=getService(context).queryConfigRN(bean);
        call.enqueue(callback);
    }

    public void auth(Context context, String token, String cardName, String cardNo, Callback<ModoBaseJson> callback) {
        // The token and identity-card fields are passed through unchanged; nothing is checked on
        // the client side.
        Call<ModoBaseJson> call=getService(context).auth(mPlatform,BuildConfig.VERSION_NAME,token,cardName,cardNo);
        call.enqueue(callback);
    }

    public void wxLogin(Context context, String appId, String gender, String headUrl, String nickname, String openid, String unionId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // All WeChat profile fields are forwarded as given, together with clid from ModoUtil.
        Call<ModoBaseJson<ModoUserinfo>> call = getService(context).wxLogin(mPlatform, BuildConfig.VERSION_NAME, appId, gender, headUrl, nickname, openid, unionId, ModoUtil.getClid());
        call.enqueue(callback);
    }

    public void fbLogin(Context context, String appId, String nickName, String accessToken, String userId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The body is built by hand as JSON, not as a bean, and adds the phone model and OS
        // version from the driverlibrary CommonUtil. Android's org.json removes a key when its
        // value is null, so a null nickName or userId is simply missing from the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("appId", appId);
            jsonObject.put("clid", ModoUtil.getClid());
            jsonObject.put("nickName", nickName);
            jsonObject.put("platform", mPlatform);
            jsonObject.put("pkVersion", BuildConfig.VERSION_NAME);
            jsonObject.put("accessToken", accessToken);
            jsonObject.put("phoneModel", CommonUtil.getPhoneModel());
            jsonObject.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is sent as the raw request body, labelled as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),jsonObject.toString());
        Call<ModoBaseJson<ModoUserinfo>> call = getService(context).fbLogin(requestBody);
        call.enqueue(callback);
    }

    public void googleLogin(Context context, String appId, String userId, String nickName, String email, String headImg, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // appId comes first here, while platform leads in most other calls; clid comes from
        // ModoUtil.
        Call<ModoBaseJson<ModoUserinfo>> call = getService(context).googleLogin(appId, mPlatform, BuildConfig.VERSION_NAME, userId, nickName, email, headImg, ModoUtil.getClid());
        call.enqueue(callback);
    }

    public void postDevice(Context context, String appId, String token, int clid, String deviceId, String deviceToken, Callback<ModoBaseJson> callback) {
        // clid comes from the caller, not from ModoUtil.getClid(), as in addRole and deviceActive.
        Call<ModoBaseJson> call=getService(context).postDevice(appId,mPlatform,BuildConfig.VERSION_NAME,token, clid, deviceId, deviceToken);
        call.enqueue(callback);
    }

    public void postDeviceRN(Context context, String appId, String token, int clid, String deviceId, String deviceToken, Callback<ModoBaseJson> callback) {
        // VERSION_NAME fills two consecutive DeviceBean constructor slots, and the token is passed
        // to the service beside the bean, not inside it.
        DeviceBean bean = new DeviceBean(appId,mPlatform,BuildConfig.VERSION_NAME,BuildConfig.VERSION_NAME, clid,deviceId, deviceToken);
        Call<ModoBaseJson> call=getService(context).postDeviceRN(bean, token);
        call.enqueue(callback);
    }

    public void addRole(Context context, String appId, String roleId, int clid, String roleTime, String token, Callback<ModoBaseJson> callback) {
        // The role time and token are passed as given; platform comes last in this argument list.
        Call<ModoBaseJson> call=getService(context).addRole(appId,roleId,BuildConfig.VERSION_NAME,clid, roleTime, token, mPlatform);
        call.enqueue(callback);
    }

    public void addRoleRN(Context context, String appId, String roleId, int clid, String roleTime, String token, Callback<ModoBaseJson> callback) {
        // RoleBean gets every addRole field except the token, which is passed separately.
        RoleBean bean = new RoleBean(appId,roleId,BuildConfig.VERSION_NAME,clid, roleTime, mPlatform);
        Call<ModoBaseJson> call=getService(context).addRoleRN(bean, token);
        call.enqueue(callback);
    }

    /**
     * 打开sdk上报的数据
     */
    public void deviceActive(Context context, String appId, int clid, String deviceId, Callback<ModoBaseJson> callback) {
        // The device id and clid come from the caller, so this can run before any login state
        // exists in ModoUtil.
        Call<ModoBaseJson> call=getService(context).deviceActive(appId,mPlatform,BuildConfig.VERSION_NAME,clid, deviceId);
        call.enqueue(callback);
    }

    public void deviceActiveRN(Context context, String appId, int clid, String deviceId, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call;
        // When Adjust already has attribution data, the longer DeviceBean constructor also carries
        // that attribution and the system language; otherwise the shorter one is used. Both pass
        // null as the device token and take the session token from ModoUtil, not from a parameter.
        if (Adjust.getAttribution() != null) {
            DeviceBean bean = new DeviceBean(appId,mPlatform,BuildConfig.VERSION_NAME,BuildConfig.VERSION_NAME, clid, deviceId, null, Adjust.getAttribution(), CommonUtil.getSysLanguage(context));
            call = getService(context).deviceActiveRN(bean, ModoUtil.getToken());
        } else {
            DeviceBean bean = new DeviceBean(appId,mPlatform,BuildConfig.VERSION_NAME,BuildConfig.VERSION_NAME, clid, deviceId, null);
            call=getService(context).deviceActiveRN(bean, ModoUtil.getToken());
        }
        call.enqueue(callback);
    }

    public void googleInit(Context context, String appId, Callback<ModoBaseJson<GoogleInitModel>> callback) {
        // Sends only the app id and platform; googleInitRN also sends area, clid and version in a
        // ConfigBean.
        Call<ModoBaseJson<GoogleInitModel>> call=getService(context).googleInit(appId,mPlatform);
        call.enqueue(callback);
    }

    public void googleInitRN(Context context, String appId,Callback<ModoBaseJson<GoogleInitModel>> callback) {
        ConfigBean bean = new ConfigBean();
        bean.setAppId(appId);
        bean.setArea(ModoUtil.getmArea());
        bean.setPlatform(mPlatform);
        bean.setClid(ModoUtil.getClid());
        bean.setVersion(BuildConfig.VERSION_NAME);
        Call<ModoBaseJson<GoogleInitModel>> call=getService(context).googleInitRN(bean);
        call.enqueue(callback);
    }

    public void googlePay(Context context, String orderUuid,String signature,String receipt, Callback<GooglePayModel> callback) {
        // receipt must already be JSON text, because it is sent unparsed as the body; orderUuid
        // and signature go to the service as separate arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), receipt);
        Call<GooglePayModel> call=getService(context).googlePaySuccess(orderUuid,signature, requestBody);
        call.enqueue(callback);
    }

    public void googlePayRN(Context context, String orderUuid,String signature,String orderInfo, Callback<GooglePayModel> callback) {
        // orderInfo, signature and orderUuid are packed with the version name into GooglePlayBean,
        // and the token comes from ModoUtil.
        GooglePlayBean bean = new GooglePlayBean(orderInfo, signature, orderUuid, BuildConfig.VERSION_NAME);
        Call<GooglePayModel> call=getService(context).googlePaySuccessRN(bean, ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void uploadPayOrder(Context context, String packageName, String sign,String deviceId,String time, ArrayList<OrderBean> orderList, Callback<UploadPayOrderModel> callback) {
        // The given orders are batched with the package name, sign, device id and time, and the
        // ModoUtil token is passed beside the bean; an empty list still sends a request with no
        // orders.
        GooglePayUploadOrderBean bean = new GooglePayUploadOrderBean(packageName, sign, deviceId, time, orderList);
        Call<UploadPayOrderModel> call=getService(context).uploadPayOrde(bean,ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void paySuccess(Context context, String receipt, Callback<GooglePayModel> callback) {
        // Uses the same raw JSON body as googlePay but sends no order id or signature.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), receipt);
        Call<GooglePayModel> call=getService(context).paySuccess(requestBody);
        call.enqueue(callback);
    }

    public void orderInit(Context context, String appId, String openid, String cpOrderId, String orderAmount, String currency, Long timestamp, String notifyUrl, String orderName, String signature, String token, String pkVersion, int area, String platform, Long clid, String imei, String androidId, String gpsAdid, String ip, String osVersion, String deviceType, Callback<OrderInitModel> callback) {
        // All twenty order fields are forwarded in order, with platform and pkVersion supplied by
        // the caller rather than constants; timestamp is a Long here but a String in orderInitRN.
        Call<OrderInitModel> call=getService(context).orderInit(appId, openid, cpOrderId, orderAmount,  currency, timestamp, notifyUrl,orderName,   signature, token,  pkVersion,  area,  platform,  clid,  imei,  androidId,  gpsAdid,  ip,  osVersion,  deviceType);
        call.enqueue(callback);
    }

    public void orderInitRN(Context context, String appId, String openid, String cpOrderId, String orderAmount, String currency, String timestamp, String notifyUrl, String orderName, String signature, String token, String pkVersion, int area, String platform, Long clid, String imei, String androidId, String gpsAdid, String ip, String osVersion, String deviceType, Callback<OrderInitModel> callback) {
        // The token is kept out of OrderInitBean and passed separately; the other nineteen fields
        // go into the bean in the same order as the parameters.
        Call<OrderInitModel> call=getService(context).orderInitRN(new OrderInitBean(appId, openid, cpOrderId, orderAmount,  currency, timestamp, notifyUrl,orderName,   signature,  pkVersion,  area,  platform,  clid,  imei,  androidId,  gpsAdid,  ip,  osVersion,  deviceType), token);
        call.enqueue(callback);
    }

    public void googleOrderInit(Context context, String appId, String token, String ucOrderId, Callback<GoogleOrderModel> callback) {
        // appId, token and ucOrderId are forwarded as separate arguments, with no version or
        // platform.
        Call<GoogleOrderModel> call=getService(context).googleOrderInit(appId,token,ucOrderId);
        call.enqueue(callback);
    }

    public void googleOrderInitRN(Context context, String appId, String token, String orderId, Callback<GoogleOrderModel> callback) {
        // The body holds only orderId and the version name; the token is passed beside it.
        Call<GoogleOrderModel> call=getService(context).googleOrderInitRN(new GoogleOrderInitBean(orderId, BuildConfig.VERSION_NAME), token);
        call.enqueue(callback);
    }

    public void tokenCheck(Context context, String token, Integer type, Callback<TokenCheckModel> callback) {
        // The app id and clid come from ModoUtil; type is an Integer, so a null value is passed
        // through as is.
        Call<TokenCheckModel> call=getService(context).tokenCheck(token, ModoUtil.getAppid(), ModoUtil.getClid(), BuildConfig.VERSION_NAME, type);
        call.enqueue(callback);
    }

    public void tokenCheckRN(Context context, String token, Integer type, Callback<TokenCheckModel> callback) {
        // Same as tokenCheck but also sends the platform; the argument order differs, so keep it
        // matched to the service.
        Call<TokenCheckModel> call=getService(context).tokenCheckRN(token, mPlatform, ModoUtil.getAppid(), ModoUtil.getClid(), BuildConfig.VERSION_NAME,type);
        call.enqueue(callback);
    }

    public void fbBind(Context context, String accessToken, String facebookUserId, Callback<ModoBaseJson> callback) {
        // The app id and token are taken from ModoUtil at call time, so the binding uses whatever
        // session is current; the device fields are added the same way as in fbLogin.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("facebookUserId", facebookUserId);
            jsonObject.put("appId", ModoUtil.getAppid());
            jsonObject.put("token", ModoUtil.getToken());
            jsonObject.put("accessToken", accessToken);
            jsonObject.put("phoneModel", CommonUtil.getPhoneModel());
            jsonObject.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),jsonObject.toString());
        Call<ModoBaseJson> call=getService(context).fbBind(requestBody);
        call.enqueue(callback);
    }

    public void recordFbBind(Context context, String thirdAppId, String thirdOpenId, String result, int recordType, Callback<ModoBaseJson> callback) {
        // platform is a fixed lowercase "android" and thirdPlatform a fixed "Facebook"; recordType
        // is stored as a JSON number, while result is stored as text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", ModoUtil.getToken());
            jsonObject.put("appId", ModoUtil.getAppid());
            jsonObject.put("thirdAppId", thirdAppId);
            jsonObject.put("thirdOpenId", thirdOpenId);
            jsonObject.put("result", result);
            jsonObject.put("platform", "android");
            jsonObject.put("thirdPlatform", "Facebook");
            jsonObject.put("recordType", recordType);
            jsonObject.put("phoneModel", CommonUtil.getPhoneModel());
            jsonObject.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),jsonObject.toString());
        Call<ModoBaseJson> call=getService(context).recordFbBind(requestBody);
        call.enqueue(callback);
    }

    public void queryFbBind(Context context, Callback<ModoBaseJson> callback) {
        // The body holds only the current app id and token from ModoUtil, so the server must work
        // out the binding from the session alone.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", ModoUtil.getAppid());
            jsonObject.put("token", ModoUtil.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),jsonObject.toString());
        Call<ModoBaseJson> call=getService(context).querryFbBind(requestBody);
        call.enqueue(callback);
    }

    public void queryBindRN(Context context, String appId, String type, Callback<ModoBaseJson> callback) {
        // The token comes from ModoUtil, while appId and type come from the caller.
        Call<ModoBaseJson> call=getService(context).querryBindRN(ModoUtil.getToken(), appId,type);
        call.enqueue(callback);
    }

    public void getAccount(Context context, Callback<ModoBaseJson> callback) {
        // Sends a newly constructed AccountBean with its default contents, together with the
        // current token.
        Call<ModoBaseJson> call=getService(context).getAccount(new AccountBean(), ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void addRoleLogin(Context context, String deviceId, String userId, String roleName, String unionId, String serverIndex, String loginType, String roleId, String gameId, String roleDeviceId, Callback<ModoBaseJson> callback) {
        // All nine role fields go into AddRoleLoginBean in parameter order, and the token comes
        // from ModoUtil.
        Call<ModoBaseJson> call=getService(context).addRoleLogin(new AddRoleLoginBean(deviceId, userId, roleName, unionId, serverIndex, loginType, roleId, gameId, roleDeviceId),ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void uploadClientLog(Context context, String log, Callback<ModoBaseJson> callback) {
        // The log is sent as one string argument; nothing here trims or limits it.
        Call<ModoBaseJson> call=getService(context).uploadClientLog(log);
        call.enqueue(callback);
    }

    public void loginByAppId(Context context, String appId, String platform, long clid, String pkVersion, String deviceId, String token, int type, Callback<TokenCheckModel> callback) {
        // The token is kept out of LoginAppIdBean and passed separately; platform, clid and
        // pkVersion come from the caller, not from constants.
        LoginAppIdBean loginAppIdBean = new LoginAppIdBean(appId, platform, clid, pkVersion, deviceId, type);
        Call<TokenCheckModel> call=getService(context).loginByAppId(loginAppIdBean, token);
        call.enqueue(callback);
    }

    public void addFirebaseData(Context context, String openId, String appId, String pkVersion, String platform, String appInstanceId, String token, String phoneModel, Callback<ModoBaseJson> callback) {
        // The token is kept out of FirebaseDataBean and passed beside it; all other values come
        // from the caller.
        FirebaseDataBean firebaseDataBean = new FirebaseDataBean(openId, appId, pkVersion, platform, appInstanceId, phoneModel);
        Call<ModoBaseJson> call=getService(context).addFirebaseData(firebaseDataBean, token);
        call.enqueue(callback);
    }

    public void uploadLogcat(Context context, String log, Callback<ModoBaseJson> callback) {
        // Sends the logcat text unchanged, through a different service method than
        // uploadClientLog.
        Call<ModoBaseJson> call = getService(context).uploadLogcat(log);
        call.enqueue(callback);
    }

    public void queryMessageSwitch(Context context, String pkVersion, Callback<ModoBaseJson> callback) {
        // The body carries only the package version the caller supplies.
        VersionBean versionBean = new VersionBean(pkVersion);
        Call<ModoBaseJson> call = getService(context).queryMessageSwitch(versionBean);
        call.enqueue(callback);
    }

    public void queryAdjustInfo(Context context, String openId, String appId, String pkVersion, String platform, String gpsAdid, String androidId, String token, Callback<ModoBaseJson> callback) {
        // The token is passed beside AdjustInfoBean, not inside it.
        AdjustInfoBean adjustInfoBean = new AdjustInfoBean(openId, appId, pkVersion, platform, gpsAdid, androidId);
        Call<ModoBaseJson> call = getService(context).queryAdjustInfo(adjustInfoBean, token);
        call.enqueue(callback);
    }

    public void commonReport(Context context, CommonBean bean, Callback<ModoBaseJson> callback) {
        // The caller's bean is sent as given, with no shared values added here.
        Call<ModoBaseJson> call = getService(context).commonReport(bean);
        call.enqueue(callback);
    }

    public void reportEvent(Context context, ReportEventBean bean, Callback<ModoBaseJson> callback) {
        // netRequest marks whether the event is itself a network-request report: an event key of
        // "network_request" gives "1", and any other key gives "0", null included, because equals
        // is called on the literal.
        String netRequest = "0";
        if("network_request".equals(bean.getEvent_key())){
            netRequest = "1";
        }
        Call<ModoBaseJson> call = getService(context).reportEvent(bean, netRequest);
        call.enqueue(callback);
    }

    /**
     * 直接上报到sdk接口
     */
    public void reportEventToSdk(Context context, ReportEventBean bean, Callback<ModoBaseJson> callback) {
        // Sends the bean without the network-request flag that reportEvent works out.
        Call<ModoBaseJson> call = getService(context).reportEventToSdk(bean);
        call.enqueue(callback);
    }

}
