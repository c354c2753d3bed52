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
    public static final String mPlatform="Android";
    private Retrofit mRetrofit;
    private ModoLoginService mModoLoginService;

    private static ModoLoginHttp mInstance;
    private ModoLoginHttp() {
    }

    public static ModoLoginHttp getInstance(){
        if (mInstance==null)
            mInstance=new ModoLoginHttp();
        return mInstance;
    }

    private ModoLoginService getService(Context context){
        if (mModoLoginService==null)
            mModoLoginService=getRetrofit(context).create(ModoLoginService.class);
        return mModoLoginService;
    }

    private Retrofit getRetrofit(Context context){
        if (mRetrofit==null)
            mRetrofit=setRetrofit(context, ModoUtil.getBaseUrl());

        return mRetrofit;
    }

    public Retrofit setRetrofit(Context context, String BaseUrl) {
        mRetrofit = new Retrofit.Builder().
                baseUrl(BaseUrl).
                addConverterFactory(GsonConverterFactory.create()).
                client(BaseHttp.getOkHttpClient(context)).
                build();
        return mRetrofit;
    }

    public void reSetRetrofit(){
        mModoLoginService=null;
        mRetrofit=null;
    }


    public void sendSms(Context context, String phone,Callback<ModoBaseJson> callback) {
        String phoneNumber = phone;
        Call<ModoBaseJson> call=getService(context).sendSms(mPlatform, BuildConfig.VERSION_NAME, phoneNumber, ModoUtil.getAppid());
        call.enqueue(callback);
    }

    public void loginByPhone(Context context, String phone,String area,String code,String password, Callback<ModoBaseJson<ModoUserinfo>> callback) {

        int clid=ModoUtil.getClid();
        try {
            password=URLEncoder.encode(password,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).loginByPhone(mPlatform, BuildConfig.VERSION_NAME,phone,area,code,password,clid);
        call.enqueue(callback);
    }

    public void registerByAccount(Context context, String name,String password,String area,String inputCode, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        String encodedText = new BASE64Encoder().encode(password.getBytes());
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).registerByAccount(mPlatform, BuildConfig.VERSION_NAME, name, encodedText, area, ModoUtil.getClid(), inputCode);
        call.enqueue(callback);
    }

    public void loginByAccount(Context context, String name,String password,String area,String inputCode, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        String encodedText = new BASE64Encoder().encode(password.getBytes());
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).loginByAccount(mPlatform, BuildConfig.VERSION_NAME, name, encodedText, area, ModoUtil.getClid(), inputCode);
        call.enqueue(callback);
    }

    public void anonymous(Context context, String Appid, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        String deviceId = ModoMainActivity.getDeviceId(context);
        Call<ModoBaseJson<ModoUserinfo>> call=getService(context).anonymous(mPlatform, BuildConfig.VERSION_NAME, Appid, ModoUtil.getClid(), deviceId);
        call.enqueue(callback);
    }

    public void queryConfig(Context context, String Appid, Callback<ModoConfigBean> callback) {
        Call<ModoConfigBean> call=getService(context).queryConfig(mPlatform,Appid,BuildConfig.VERSION_NAME, ModoUtil.getmArea(), ModoUtil.getClid());
        call.enqueue(callback);
    }

    public void queryConfigRN(Context context, String Appid, Callback<ModoConfigBean> callback) {
        ConfigBean bean = new ConfigBean();
        bean.setAppId(Appid);
        bean.setArea(ModoUtil.getmArea());
        bean.setPlatform(mPlatform);
        bean.setClid(ModoUtil.getClid());
        bean.setVersion(BuildConfig.VERSION_NAME);
        Call<ModoConfigBean> call=getService(context).queryConfigRN(bean);
        call.enqueue(callback);
    }

    public void auth(Context context, String Appid, String userId, String sign, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).auth(mPlatform,BuildConfig.VERSION_NAME,Appid,userId,sign);
        call.enqueue(callback);
    }

    public void wxLogin(Context context, String Appid, String code, String appid, String name, String other, String sex, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        Call<ModoBaseJson<ModoUserinfo>> call = getService(context).wxLogin(mPlatform, BuildConfig.VERSION_NAME, Appid, code, appid, name, other, sex, ModoUtil.getClid());
        call.enqueue(callback);
    }

    public void fbLogin(Context context, String appId, String nickName, String accessToken, String userId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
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

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),jsonObject.toString());
        Call<ModoBaseJson<ModoUserinfo>> call = getService(context).fbLogin(requestBody);
        call.enqueue(callback);
    }

    public void googleLogin(Context context, String appId, String userId, String nickName, String photoUrl, String email, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        Call<ModoBaseJson<ModoUserinfo>> call = getService(context).googleLogin(appId, mPlatform, BuildConfig.VERSION_NAME, userId, nickName, photoUrl, email, ModoUtil.getClid());
        call.enqueue(callback);
    }

    public void postDevice(Context context, String appId, String type, int activeType, String devicePrice, String isReactive, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).postDevice(appId,mPlatform,BuildConfig.VERSION_NAME,type, activeType, devicePrice, isReactive);
        call.enqueue(callback);
    }

    public void postDeviceRN(Context context, String appId, String token, int activeType, String devicePrice, String isReactive, Callback<ModoBaseJson> callback) {
        DeviceBean bean = new DeviceBean(appId,mPlatform,BuildConfig.VERSION_NAME,BuildConfig.VERSION_NAME, activeType,devicePrice, isReactive);
        Call<ModoBaseJson> call=getService(context).postDeviceRN(bean, token);
        call.enqueue(callback);
    }

    public void addRole(Context context, String appId, String roleId, int roleLevel, String serverId, String roleName, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).addRole(appId,roleId,BuildConfig.VERSION_NAME,roleLevel, serverId, roleName, mPlatform);
        call.enqueue(callback);
    }

    public void addRoleRN(Context context, String appId, String roleId, int roleLevel, String serverId, String token, Callback<ModoBaseJson> callback) {
        RoleBean bean = new RoleBean(appId,roleId,BuildConfig.VERSION_NAME,roleLevel, serverId, mPlatform);
        Call<ModoBaseJson> call=getService(context).addRoleRN(bean, token);
        call.enqueue(callback);
    }

    /**
     * 打开sdk上报的数据
     */
    public void deviceActive(Context context, String appId, int device_type, String devicePrice, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).deviceActive(appId,mPlatform,BuildConfig.VERSION_NAME,device_type, devicePrice);
        call.enqueue(callback);
    }

    public void deviceActiveRN(Context context, String appId, int device_type, String devicePrice, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call;
        if (Adjust.getAttribution() != null) {
            DeviceBean bean = new DeviceBean(appId,mPlatform,BuildConfig.VERSION_NAME,BuildConfig.VERSION_NAME, device_type, devicePrice, null, Adjust.getAttribution(), CommonUtil.getSysLanguage(context));
            call = getService(context).deviceActiveRN(bean, ModoUtil.getToken());
        } else {
            DeviceBean bean = new DeviceBean(appId,mPlatform,BuildConfig.VERSION_NAME,BuildConfig.VERSION_NAME, device_type, devicePrice, null);
            call=getService(context).deviceActiveRN(bean, ModoUtil.getToken());
        }
        call.enqueue(callback);
    }

    public void googleInit(Context context, String appId, Callback<ModoBaseJson<GoogleInitModel>> callback) {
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

    public void googlePay(Context context, String appId,String orderId,String receipt, Callback<GooglePayModel> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), receipt);
        Call<GooglePayModel> call=getService(context).googlePaySuccess(appId,orderId, requestBody);
        call.enqueue(callback);
    }

    public void googlePayRN(Context context, String appId,String orderId,String receipt, Callback<GooglePayModel> callback) {
        GooglePlayBean bean = new GooglePlayBean(receipt, orderId, appId, BuildConfig.VERSION_NAME);
        Call<GooglePayModel> call=getService(context).googlePaySuccessRN(bean, ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void uploadPayOrder(Context context, String appId, String orderNumber,String paymentCode,String paymentDirection, ArrayList<OrderBean> orderList, Callback<UploadPayOrderModel> callback) {
        GooglePayUploadOrderBean bean = new GooglePayUploadOrderBean(appId, orderNumber, paymentCode, paymentDirection, orderList);
        Call<UploadPayOrderModel> call=getService(context).uploadPayOrde(bean,ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void paySuccess(Context context, String receipt, Callback<GooglePayModel> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), receipt);
        Call<GooglePayModel> call=getService(context).paySuccess(requestBody);
        call.enqueue(callback);
    }

    public void orderInit(Context context, String appId, String orderCallbackUrl, String clid, String opendId, String packageVersion, Long inneropendId, String previewVersion, String serverId, String serverName, String roleId, String roleName, int coin, String buyScale, Long buyValue, String ext, String productName, String productDes, String thirdProductId, String roleLevel, String sign, Callback<OrderInitModel> callback) {
        Call<OrderInitModel> call=getService(context).orderInit(appId, orderCallbackUrl, clid, opendId,  packageVersion, inneropendId, previewVersion,serverId,   serverName, roleId,  roleName,  coin,  buyScale,  buyValue,  ext,  productName,  productDes,  thirdProductId,  roleLevel,  sign);
        call.enqueue(callback);
    }

    public void orderInitRN(Context context, String appId, String orderCallbackUrl, String clid, String opendId, String packageVersion, String inneropendId, String previewVersion, String serverId, String serverName, String token, String roleName, int coin, String buyScale, Long buyValue, String ext, String productName, String productDes, String thirdProductId, String roleLevel, String sign, Callback<OrderInitModel> callback) {
        Call<OrderInitModel> call=getService(context).orderInitRN(new OrderInitBean(appId, orderCallbackUrl, clid, opendId,  packageVersion, inneropendId, previewVersion,serverId,   serverName,  roleName,  coin,  buyScale,  buyValue,  ext,  productName,  productDes,  thirdProductId,  roleLevel,  sign), token);
        call.enqueue(callback);
    }

    public void googleOrderInit(Context context, String appId, String orderId, String noticeUrl, Callback<GoogleOrderModel> callback) {
        Call<GoogleOrderModel> call=getService(context).googleOrderInit(appId,orderId,noticeUrl);
        call.enqueue(callback);
    }

    public void googleOrderInitRN(Context context, String appId, String token, String orderId, Callback<GoogleOrderModel> callback) {
        Call<GoogleOrderModel> call=getService(context).googleOrderInitRN(new GoogleOrderInitBean(orderId, BuildConfig.VERSION_NAME), token);
        call.enqueue(callback);
    }

    public void tokenCheck(Context context, String token, Integer type, Callback<TokenCheckModel> callback) {
        Call<TokenCheckModel> call=getService(context).tokenCheck(token, ModoUtil.getAppid(), ModoUtil.getClid(), BuildConfig.VERSION_NAME, type);
        call.enqueue(callback);
    }

    public void tokenCheckRN(Context context, String token, Integer type, Callback<TokenCheckModel> callback) {
        Call<TokenCheckModel> call=getService(context).tokenCheckRN(token, mPlatform, ModoUtil.getAppid(), ModoUtil.getClid(), BuildConfig.VERSION_NAME,type);
        call.enqueue(callback);
    }

    public void fbBind(Context context, String fbToken, String fbToken1, Callback<ModoBaseJson> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("facebookUserId", fbToken1);
            jsonObject.put("appId", ModoUtil.getAppid());
            jsonObject.put("token", ModoUtil.getToken());
            jsonObject.put("accessToken", fbToken);
            jsonObject.put("phoneModel", CommonUtil.getPhoneModel());
            jsonObject.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),jsonObject.toString());
        Call<ModoBaseJson> call=getService(context).fbBind(requestBody);
        call.enqueue(callback);
    }

    public void recordFbBind(Context context, String face_book, String type, String token, int i, Callback<ModoBaseJson> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", ModoUtil.getToken());
            jsonObject.put("appId", ModoUtil.getAppid());
            jsonObject.put("thirdAppId", face_book);
            jsonObject.put("thirdOpenId", type);
            jsonObject.put("result", token);
            jsonObject.put("platform", "android");
            jsonObject.put("thirdPlatform", "Facebook");
            jsonObject.put("recordType", i);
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

    public void queryBindRN(Context context, String thirdPlatform, String thirdOpenId, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).querryBindRN(ModoUtil.getToken(), thirdPlatform,thirdOpenId);
        call.enqueue(callback);
    }

    public void getAccount(Context context, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).getAccount(new AccountBean(), ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void addRoleLogin(Context context, String appId, String roleId, String serverId, String roleLevel, String roleName, String vip, String ext, String servername, String sign, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).addRoleLogin(new AddRoleLoginBean(appId, roleId, serverId, roleLevel, roleName, vip, ext, servername, sign),ModoUtil.getToken());
        call.enqueue(callback);
    }

    public void uploadClientLog(Context context, String str, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call=getService(context).uploadClientLog(str);
        call.enqueue(callback);
    }

    public void loginByAppId(Context context, String appId, String openId, long timeMillis, String randomCode, String signHmac, String token, int sign, Callback<TokenCheckModel> callback) {
        LoginAppIdBean loginAppIdBean = new LoginAppIdBean(appId, openId, timeMillis, randomCode, signHmac, sign);
        Call<TokenCheckModel> call=getService(context).loginByAppId(loginAppIdBean, token);
        call.enqueue(callback);
    }

    public void addFirebaseData(Context context, String appId, String userId, String trackerToken, String trackerName, String costAmount, String token, String costCurrency, Callback<ModoBaseJson> callback) {
        FirebaseDataBean firebaseDataBean = new FirebaseDataBean(appId, userId, trackerToken, trackerName, costAmount, costCurrency);
        Call<ModoBaseJson> call=getService(context).addFirebaseData(firebaseDataBean, token);
        call.enqueue(callback);
    }

    public void uploadLogcat(Context context, String str, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call = getService(context).uploadLogcat(str);
        call.enqueue(callback);
    }

    public void queryMessageSwitch(Context context, String pkVersion, Callback<ModoBaseJson> callback) {
        VersionBean versionBean = new VersionBean(pkVersion);
        Call<ModoBaseJson> call = getService(context).queryMessageSwitch(versionBean);
        call.enqueue(callback);
    }

    public void queryAdjustInfo(Context context, String deviceId, String network, String campaign, String adgroup, String creative, String adid, String token, Callback<ModoBaseJson> callback) {
        AdjustInfoBean adjustInfoBean = new AdjustInfoBean(deviceId, network, campaign, adgroup, creative, adid);
        Call<ModoBaseJson> call = getService(context).queryAdjustInfo(adjustInfoBean, token);
        call.enqueue(callback);
    }

    public void commonReport(Context context, CommonBean bean, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call = getService(context).commonReport(bean);
        call.enqueue(callback);
    }

    public void reportEvent(Context context, ReportEventBean bean, Callback<ModoBaseJson> callback) {
        String failed = "0";
        if("network_request".equals(bean.getEvent_key())){
            failed = "1";
        }
        Call<ModoBaseJson> call = getService(context).reportEvent(bean, failed);
        call.enqueue(callback);
    }

    /**
     * 直接上报到sdk接口
     */
    public void reportEventToSdk(Context context, ReportEventBean bean, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call = getService(context).reportEventToSdk(bean);
        call.enqueue(callback);
    }

}
