/*
 * Declares a Retrofit interface where each method describes one POST call to the SDK backend. The
 * calls cover anonymous, phone, account, social and app-id login and registration, device and role
 * reporting, game config, token checks, order and Google Play payment steps, and BI and log
 * reports. A Retrofit instance turns the interface into an implementation. Each method returns a
 * Call that does nothing until the caller executes or enqueues it. Older methods put every
 * argument in the query string, while the RN-suffixed and most later methods send a bean as the
 * body and pass the session token in a "token" header.
 */
package com.gn.sdk.http;

import com.driver.driverlibrary.bean.AccountBean;
import com.driver.driverlibrary.bean.ModoConfigBean;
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
import com.gn.sdk.bean.OrderInitBean;
import com.gn.sdk.bean.OrderInitModel;
import com.gn.sdk.bean.ReportEventBean;
import com.gn.sdk.bean.RoleBean;
import com.gn.sdk.bean.TokenBean;
import com.gn.sdk.bean.TokenCheckModel;
import com.gn.sdk.bean.UploadPayOrderModel;
import com.gn.sdk.bean.VersionBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ModoLoginService {

    /**
     * Sends only platform, package version, app id, clid and deviceId, with no credentials. The
     * response uses the same ModoBaseJson<ModoUserinfo> wrapper as the other login methods, so the
     * result can be handled the same way.
     */
    @POST("/user/register/anonymous")
    Call<ModoBaseJson<ModoUserinfo>> anonymous(@Query("platform") String platform,
                                               @Query("pkVersion") String pkVersion,
                                               @Query("appId") String appId,
                                               @Query("clid") int clid,
                                               @Query("deviceId") String deviceId);

    /**
     * All twenty order fields go into the query string. timestamp and clid are boxed Longs, so a
     * null one is left out, while area is a primitive int and always appears (0 if the caller
     * passes nothing else). orderInitRN sends the same kind of data as a body with the token in a
     * header.
     */
    @POST("/order/init")
    Call<OrderInitModel> orderInit(@Query("appid") String appid, @Query("openid") String openid,
                                   @Query("cpOrderId") String cpOrderId, @Query("orderAmount") String orderAmount,
                                   @Query("currency") String currency, @Query("timestamp") Long timestamp,
                                   @Query("notifyUrl") String notifyUrl, @Query("orderName") String orderName,
                                   @Query("signature") String signature, @Query("token") String token,
                                   @Query("pkVersion") String pkVersion, @Query("area") int area,
                                   @Query("platform") String platform, @Query("clid") Long clid,
                                   @Query("imei") String imei, @Query("androidId") String androidId,
                                   @Query("gpsAdid") String gpsAdid, @Query("ip") String ip,
                                   @Query("osVersion") String osVersion, @Query("deviceType") String deviceType);

    /**
     * Sends a JSON body and puts the token in a header instead of the query, the pattern most
     * body-based methods below follow.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/firebase/data")
    Call<ModoBaseJson> addFirebaseData(@Body FirebaseDataBean firebaseDataBean,
                                       @Header("token") String token);

    /**
     * App id, token and ucOrderId all travel in the query. googleOrderInitRN is the
     * body-and-header counterpart and returns the same GoogleOrderModel.
     */
    @POST("/pay/google")
    Call<GoogleOrderModel> googleOrderInit(@Query("appId") String appid,
                                           @Query("token") String token,
                                           @Query("ucOrderId") String ucOrderId);


    /**
     * The order id and signature go in the query, and the rest is a prebuilt RequestBody whose own
     * media type becomes the Content-Type. paySuccess posts to the v2 path with the body alone.
     */
    @POST("/order/success/google")
    Call<GooglePayModel> googlePaySuccess(@Query("orderUuid") String orderUuid,
                                          @Query("mSignature") String mSignature,
                                          @Body RequestBody body);

    /**
     * Every value has to be inside the RequestBody, because this variant takes no query or header
     * arguments.
     */
    @POST("/order/success/google/v2")
    Call<GooglePayModel> paySuccess(@Body RequestBody body);

    /**
     * Registers the device through query parameters, sending deviceToken alongside deviceId.
     * postDeviceRN sends a DeviceBean instead.
     */
    @POST("/device/add")
    Call<ModoBaseJson> postDevice(@Query("appId") String appId,
                                  @Query("platform") String platform,
                                  @Query("pkVersion") String pkVersion,
                                  @Query("token") String token,
                                  @Query("clid") int clid,
                                  @Query("deviceId") String deviceId,
                                  @Query("deviceToken") String deviceToken);

    /**
     * Uses the same identifiers as postDevice but without token and deviceToken, so no session is
     * needed. deviceActiveRN is the body variant.
     */
    @POST("/device/active")
    Call<ModoBaseJson> deviceActive(@Query("appId") String appId,
                                    @Query("platform") String platform,
                                    @Query("pkVersion") String pkVersion,
                                    @Query("clid") int clid,
                                    @Query("deviceId") String deviceId);

    /**
     * roleTime is a String, so its format is left to the caller. addRoleRN posts a RoleBean to a
     * different path.
     */
    @POST("/role/add")
    Call<ModoBaseJson> addRole(@Query("appId") String appId,
                               @Query("roleId") String roleId,
                               @Query("pkVersion") String pkVersion,
                               @Query("clid") int clid,
                               @Query("roleTime") String roleTime,
                               @Query("token") String token,
                               @Query("platform") String platform);

    /**
     * area is a boxed Integer, so null removes it from the URL. queryConfigRN returns the same
     * ModoConfigBean.
     */
    @POST("/game/config/query")
    Call<ModoConfigBean> queryConfig(@Query("platform") String platform,
                                     @Query("appId") String appid,
                                     @Query("version") String version,
                                     @Query("area") Integer area, @Query("clid") int clid);

    /**
     * clid is a primitive long here, not an int. type is boxed and is dropped when null. The
     * result type is shared with loginByAppId and tokenCheckRN.
     */
    @POST("/user/token/verify")
    Call<TokenCheckModel> tokenCheck(@Query("token") String token,
                                     @Query("appId") String appId,
                                     @Query("clid") long clid,
                                     @Query("version") String version,
                                     @Query("type") Integer type);

    @POST("/common/smscode/send")
    Call<ModoBaseJson> sendSms(@Query("platform") String platform,
                               @Query("pkVersion") String pkVersion,
                               @Query("phone") String phone,
                               @Query("appId") String appId);

    /**
     * state is marked encoded, so Retrofit puts it into the URL exactly as given. The caller must
     * percent-encode it first; a raw value such as a=1&b=2 would otherwise split into two query
     * parameters.
     */
    @POST("/user/login/phone")
    Call<ModoBaseJson<ModoUserinfo>> loginByPhone(@Query("platform") String platform,
                                                  @Query("pkVersion") String pkVersion,
                                                  @Query("phone") String phone,
                                                  @Query("code") String code,
                                                  @Query("appId") String appId,
                                                  @Query(value = "state", encoded = true) String state,
                                                  @Query("clid") int clid);

    /**
     * The password travels form-encoded in the body, so it stays out of the request URL; the rest
     * is in the query string.
     */
    @FormUrlEncoded
    @POST("/user/login/username/limitByDevice")
    Call<ModoBaseJson<ModoUserinfo>> loginByAccount(@Query("platform") String platform,
                                                    @Query("pkVersion") String pkVersion,
                                                    @Query("username") String username,
                                                    @Field("password") String password,
                                                    @Query("appId") String appId,
                                                    @Query("clid") int clid,
                                                    @Query("deviceId") String deviceId);

    @POST("/user/login/facebook")
    Call<ModoBaseJson<ModoUserinfo>> fbLogin(@Body RequestBody body);

    /**
     * All profile fields, including headUrl and nickname, go in the query string. Retrofit
     * URL-encodes them and omits any that are null.
     */
    @POST("/user/login/wechat")
    Call<ModoBaseJson<ModoUserinfo>> wxLogin(@Query("platform") String platform,
                                             @Query("pkVersion") String pkVersion,
                                             @Query("appId") String appId,
                                             @Query("gender") String gender,
                                             @Query("headUrl") String headUrl,
                                             @Query("nickname") String nickname,
                                             @Query("openid") String openid,
                                             @Query("unionId") String unionId,
                                             @Query("clid") int clid);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. With a base path of /api/, it becomes /api/user/login/google, whereas a
     * slash-led path such as /user/login/wechat ignores /api/.
     */
    @POST("user/login/google")
    Call<ModoBaseJson<ModoUserinfo>> googleLogin(@Query("appId") String appId,
                                                 @Query("platform") String platform,
                                                 @Query("pkVersion") String pkVersion,
                                                 @Query("id") String id,
                                                 @Query("nickName") String nickName,
                                                 @Query("email") String email,
                                                 @Query("headImg") String headImg,
                                                 @Query("clid") int clid);

    @FormUrlEncoded
    @POST("/user/register/username/limitByDevice")
    Call<ModoBaseJson<ModoUserinfo>> registerByAccount(@Query("platform") String platform,
                                                       @Query("pkVersion") String pkVersion,
                                                       @Query("username") String username,
                                                       @Field("password") String password,
                                                       @Query("appId") String appId,
                                                       @Query("clid") int clid,
                                                       @Query("deviceId") String deviceId);

    /**
     * The name and card number are sent as query parameters together with the token.
     */
    @POST("/user/name/auth")
    Call<ModoBaseJson> auth(@Query("platform") String platform,
                            @Query("pkVersion") String pkVersion,
                            @Query("token") String token,
                            @Query("cardName") String cardName,
                            @Query("cardNo") String cardNo);

    @Headers("Content-Type:application/json")
    @POST("/user/bi/report/attr")
    Call<ModoBaseJson> commonReport(@Body CommonBean commonBean);

    /**
     * Returns TokenCheckModel, the same model the token-verify calls return, so a login by app id
     * can be handled like a verification result.
     */
    @Headers("Content-Type: application/json")
    @POST("/account/login/byAppId")
    Call<TokenCheckModel> loginByAppId(@Body LoginAppIdBean loginAppIdBean,
                                       @Header("token") String token);

    @Headers("Content-Type: application/json")
    @POST("/user/adjust/data")
    Call<ModoBaseJson> queryAdjustInfo(@Body AdjustInfoBean adjustInfoModel,
                                       @Header("token") String token);

    @Headers("Content-Type: application/json")
    @POST("/user/message/switch")
    Call<ModoBaseJson> queryMessageSwitch(@Body VersionBean versionBean);

    /**
     * uploadClientLog and uploadLogcat post the same body type to the same path. How the String is
     * encoded depends on the converter registered on the Retrofit instance.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/client/log")
    Call<ModoBaseJson> uploadClientLog(@Body String log);

    /**
     * Identical to uploadClientLog except for its name, so both produce the same request.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/client/log")
    Call<ModoBaseJson> uploadLogcat(@Body String log);

    @Headers("Content-Type:application/json")
    @POST("/user/device/add")
    Call<ModoBaseJson> postDeviceRN(@Body DeviceBean deviceBean,
                                    @Header("token") String token);


    @Headers("Content-Type:application/json")
    @POST("/user/device/active")
    Call<ModoBaseJson> deviceActiveRN(@Body DeviceBean deviceBean,
                                      @Header("token") String token);


    @Headers("Content-Type:application/json")
    @POST("/user/config/query")
    Call<ModoConfigBean> queryConfigRN(@Body ConfigBean config);


    @POST("/account/token/verify")
    Call<TokenCheckModel> tokenCheckRN(@Body TokenBean tokenBean,
                                       @Header("token") String token);


    /**
     * An overload of tokenCheckRN on the same path. The token is a header, the other values go in
     * the query and no body bean is sent. clid is a primitive long and is always present.
     */
    @POST("/account/token/verify")
    Call<TokenCheckModel> tokenCheckRN(@Header("token") String token,
                                       @Query("platform") String platform,
                                       @Query("appId") String appId,
                                       @Query("clid") long clid,
                                       @Query("version") String pkVersion,
                                       @Query("type") Integer type);


    /**
     * Posts a ConfigBean the way queryConfigRN does, but to the rsa/obtain path, and parses a
     * GoogleInitModel. googleInit is the query-string form.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/config/rsa/obtain")
    Call<ModoBaseJson<GoogleInitModel>> googleInitRN(@Body ConfigBean config);


    @POST("/pay/order/init/google")
    Call<GoogleOrderModel> googleOrderInitRN(@Body GoogleOrderInitBean orderInitBean,
                                             @Header("token") String token);


    @Headers("Content-Type:application/json")
    @POST("/pay/order/success/google")
    Call<GooglePayModel> googlePaySuccessRN(@Body GooglePlayBean googlePlayBean,
                                            @Header("token") String token);


    @POST("/game/config/rsa/obtain")
    Call<ModoBaseJson<GoogleInitModel>> googleInit(@Query("appId") String appid,
                                                   @Query("platform") String platform);


    @Headers("Content-Type:application/json")
    @POST("/user/info/get")
    Call<ModoBaseJson> getAccount(@Body AccountBean account,
                                  @Header("token") String token);


    @Headers("Content-Type: application/json")
    @POST("/user/device/login/record/add")
    Call<ModoBaseJson> addRoleLogin(@Body AddRoleLoginBean addRoleLoginBean,
                                    @Header("token") String token);

    @Headers("Content-Type:application/json")
    @POST("/user/report/role")
    Call<ModoBaseJson> addRoleRN(@Body RoleBean roleBean,
                                 @Header("token") String token);


    /**
     * The order fields travel inside OrderInitBean, and the token moves from a query parameter to
     * a header.
     */
    @Headers("Content-Type:application/json")
    @POST("/pay/order/init")
    Call<OrderInitModel> orderInitRN(@Body OrderInitBean orderInitBean,
                                     @Header("token") String token);


    @Headers("Content-Type:application/json")
    @POST("/pay/order/google/uploadPayOrder")
    Call<UploadPayOrderModel> uploadPayOrde(@Body GooglePayUploadOrderBean googlePayUploadOrderBean,
                                            @Header("token") String token);


    /**
     * 绑定facebook
     *
     * @param body requestbody
     * @return model
     */
    @POST("/user/facebook/bind")
    Call<ModoBaseJson> fbBind(@Body RequestBody body);

    /**
     * 查询是否绑定facebook
     *
     * @param body requestbody
     * @return model
     */
    @POST("/user/facebook/is/bind")
    Call<ModoBaseJson> querryFbBind(@Body RequestBody body);


    /**
     * 记录第三方登录
     */
    @POST("/user/third/bind/record")
    Call<ModoBaseJson> recordFbBind(@Body RequestBody body);


    /**
     * 绑定状态校验
     */
    @Headers("Content-Type:application/json")
    @POST("/user/bind/query")
    Call<ModoBaseJson> querryBindRN(@Header("token") String token,
                                    @Query("appId") String appId,
                                    @Query("type") String type);


    /**
     * BI信息
     *
     * @param reportEventBean bean
     * @param netRequest      the netRequest flag, "1" for a network_request report
     * @return model
     */
    @Headers("Content-Type:application/json")
    @POST("/user/bi/report/event")
    Call<ModoBaseJson> reportEvent(@Body ReportEventBean reportEventBean,
                                   @Header("netRequest") String netRequest);

    /**
     * BI信息
     *
     * @param reportEventBean bean
     * @return model
     */
    @Headers("Content-Type: application/json")
    @POST("/user/bi/report/eventToSdk")
    Call<ModoBaseJson> reportEventToSdk(@Body ReportEventBean reportEventBean);


}
