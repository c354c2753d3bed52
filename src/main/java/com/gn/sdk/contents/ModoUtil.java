/*
 * Keeps the SDK's process-wide state in static fields and hands work to the HTTP helpers, the init
 * presenter and the SDK screens. init stores the context, appid and area and builds a
 * ModoInitPresenter. A successful config query feeds initGameConfig, which fills the feature
 * flags, update fields and policy URLs that later getters return. addRole, postDeviceActive and
 * the payment and upload requests use the presenter or mContext stored by init, so they need init
 * to have run first. Network results arrive in asynchronous Retrofit callbacks, where a body with
 * status 0 counts as success, and a few values persist in SharedPreferences.
 */
package com.gn.sdk.contents;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.driver.driverlibrary.bean.AntiAddictionBean;
import com.driver.driverlibrary.bean.InitQueryAppBean;
import com.driver.driverlibrary.bean.ModoConfigBean;
import com.gn.sdk.BuildConfig;
import com.gn.sdk.R;
import com.gn.sdk.activity.ModoAntiAddictionActivity;
import com.gn.sdk.activity.ModoAuthActivity;
import com.gn.sdk.activity.ModoConversationWebviewActivity;
import com.gn.sdk.activity.ModoMainActivity;
import com.gn.sdk.activity.ModoReactLoginActivity;
import com.gn.sdk.activity.ModoUserCenterWebviewActivity;
import com.gn.sdk.activity.ScoreActivity;
import com.gn.sdk.bean.EvaluateBean;
import com.gn.sdk.bean.GooglePayModel;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.bean.OrderBean;
import com.gn.sdk.bean.OrderInitModel;
import com.gn.sdk.bean.TokenCheckModel;
import com.gn.sdk.bean.UploadPayOrderModel;
import com.gn.sdk.callback.GetAccountCallback;
import com.gn.sdk.callback.OpenCenterCallback;
import com.gn.sdk.callback.QueryBindCallback;
import com.gn.sdk.googlePay.PurchaseBean;
import com.gn.sdk.http.ModoLoginHttp;
import com.gn.sdk.http.ModoPackHttp;
import com.gn.sdk.presenter.ModoInitPresenter;
import com.gn.sdk.util.CommonUtil;
import com.driver.driverlibrary.util.LogUtil;
import com.gn.sdk.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: ModoUtil
 */
public class ModoUtil {
	private static final String TAG = ModoUtil.class.getSimpleName();
	private static String appToken;

	private static String queryAppBean;
	public static final String LOCAL_USER = "local_user";

	private static String privacyPolicyUrl;
	private static String userAgreementUrl;

	/**
	 * Set true by initGameConfig and false by a failed config query; while true, init skips the
	 * network query.
	 */
	private static boolean isInitSuccess; // 是否初始化成功
	private static boolean mIsShowApp;
	private static boolean mIsShowCustomer;
	private static boolean mIsShowUser;
	private static boolean mIsNeedNameAuth;
	private static String token;
	private static String userInitAgreementUrl;
	private static String apkUrl;
	private static String versionInfo;
	private static String versionNum;
	private static boolean isForceUpdate;
	private static boolean isWeakUpdate;
	/**
	 * Starts at 1 and is sent with addRole, postDeviceActive and the user-center URL until setClid
	 * changes it.
	 */
	private static int clid = 1;
	/**
	 * Replaced by the config's latest version in initGameConfig.
	 */
	private static String googleVersion = "";
	/**
	 * Appended as is to the end of the user-center URL, so any extra parameters it holds must
	 * carry their own leading "&".
	 */
	private static String mGameInfo = "";

	private static String mAppid;
	private static Integer mArea;

	private static String loginType;
	/**
	 * Set only by init; pay, googlePayBillSuccess and uploadGooglePayOrder send their requests
	 * with this context, not with the one passed to them.
	 */
	private static Context mContext;
	/**
	 * Created by init; addRole and postDeviceActive dereference it, so they must not run before
	 * init.
	 */
	private static ModoInitPresenter mModoInitPresenter;
	private static boolean isDebug;
	private static boolean isChange;

	/**
	 * Chooses between the two release pack URLs in getBasePackUrl; setUseStandbyBaseUrl flips it.
	 */
	private static boolean useStandbyBaseUrl;
	private static String appConfig;
	private static String officialUrl;
	private static String gameVersion;
	private static String sdkLanguage = "";
	public static ModoMainActivity.ModoLoginCallback modoLoginCallback;

	public static final int WINDOW_PERMISON_RESULT_CODE = 21;
	/**
	 * Filled from the config's "1"/other flag; showAntiAddiction opens its screen only while this
	 * is true.
	 */
	public static boolean isAntiAddiction;
	public static List<AntiAddictionBean> antiList;
	private static String mTrackPage;
	private static String rnLang;
	private static boolean isLookUpdate;
	public static Integer sdkclId;
	private static List<String> mSkuList;
	private static int DOMAIN_COUNT;//自动切包变更的域名的次数
	private static String base64EncodedPublicKey;
	public static int mActvities;
	public static Integer gameId;
	private static boolean isAllowPay;
	/**
	 * Caches the code made by getSession0 until resetSession0 clears it.
	 */
	private static String mSession0;
	/**
	 * One generator shared by getSession0 and getSessionRandom.
	 */
	private static final SecureRandom SESSION_RANDOM = new SecureRandom();

	public static String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public static void setPrivacyPolicyUrl(String privacyPolicyUrl) {
		ModoUtil.privacyPolicyUrl = privacyPolicyUrl;
	}

	public static String getUserAgreementUrl() {
		return userAgreementUrl;
	}

	public static void setUserAgreementUrl(String userAgreementUrl) {
		ModoUtil.userAgreementUrl = userAgreementUrl;
	}

	public static String getmGameInfo() {
		return mGameInfo;
	}

	public static void setmGameInfo(String mGameInfo) {
		ModoUtil.mGameInfo = mGameInfo;
	}

	public static String getSdkLanguage() {
		return sdkLanguage;
	}

	public static void setSdkLanguage(String sdkLanguage) {
		ModoUtil.sdkLanguage = sdkLanguage;
	}

	public static boolean isIsChange() {
		return isChange;
	}

	public static void setIsChange(boolean isChange) {
		ModoUtil.isChange = isChange;
	}

	/**
	 * Each call flips the flag, so two calls lead back to the primary pack URL; in debug mode
	 * getBasePackUrl ignores the flag.
	 */
	public static void setUseStandbyBaseUrl(){
		//每切换一次域名，计数+1，然后变更域名
		DOMAIN_COUNT++;
		useStandbyBaseUrl = !useStandbyBaseUrl;
	}

	public static boolean isIsLookUpdate() {
		return isLookUpdate;
	}

	public static void setIsLookUpdate(boolean isLookUpdate) {
		ModoUtil.isLookUpdate = isLookUpdate;
	}

	public static String getGoogleVersion() {
		return googleVersion;
	}

	public static void setGoogleVersion(String googleVersion) {
		ModoUtil.googleVersion = googleVersion;
	}

	public static String getUserInitAgreementUrl() {
		return userInitAgreementUrl;
	}

	public static void setUserInitAgreementUrl(String userInitAgreementUrl) {
		ModoUtil.userInitAgreementUrl = userInitAgreementUrl;
	}

	public static String getApkUrl() {
		return apkUrl;
	}

	public static String getVersionInfo() {
		return versionInfo;
	}

	public static String getVersionNum() {
		return versionNum;
	}

	public static boolean isForceUpdate() {
		return isForceUpdate;
	}

	public static boolean isWeakUpdate() {
		return isWeakUpdate;
	}

	public static String getAppConfig() {
		return appConfig;
	}

	public static void setAppConfig(String appConfig) {
		ModoUtil.appConfig = appConfig;
	}

	public static String getOfficialUrl() {
		return officialUrl;
	}

	public static void setOfficialUrl(String officialUrl) {
		ModoUtil.officialUrl = officialUrl;
	}

	public static String getGameVersion() {
		return gameVersion;
	}

	public static void setGameVersion(String gameVersion) {
		ModoUtil.gameVersion = gameVersion;
	}

	public static String getTrackPage() {
		return mTrackPage;
	}

	public static void setTrackPage(String trackPage) {
		mTrackPage = trackPage;
	}

	public static String getRnLang() {
		return rnLang;
	}

	public static void setRnLang(String rnLang) {
		ModoUtil.rnLang = rnLang;
	}

	public static String getQueryAppBean() {
		return queryAppBean;
	}

	public static void setQueryAppBean(String queryAppBean) {
		ModoUtil.queryAppBean = queryAppBean;
	}

	/**
	 * Reads key "device_token" from the private "config" preferences and returns "" when nothing
	 * has been stored.
	 */
	public static String getDevice_token(Context context) {
		String token = "";
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		token = preferences.getString("device_token", "");
		return token;
	}

	/**
	 * apply() updates the in-memory preferences at once and writes them to disk in the background,
	 * so a following getDevice_token already sees the new value.
	 */
	public static void setDevice_token(Context context, String device_token) {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("device_token", device_token);
		editor.apply();
	}

	/**
	 * 初始化sdk，需传入上下文，appid，区域类型，回调
	 * @param context
	 * @param appid
	 * @param area
	 */
	public static void init(Context context, String appid, Integer area, final ModoInitCallback callback) {
		LogUtil.i(TAG, "版本号：" + BuildConfig.VERSION_NAME);
		mContext = context;
		mAppid = appid;
		mArea = area;
		// The presenter reports back through this callback; initGameConfig runs before the
		// caller's success, so the flags are already filled when the caller hears of it.
		mModoInitPresenter = new ModoInitPresenter(context, new ModoInitPresenter.ModoConfigCallback() {
			@Override
			public void success(ModoConfigBean modoConfigBean) {
				initGameConfig(modoConfigBean);
				if (callback != null){
					callback.success("modo SDK init success");
				}
			}

			@Override
			public void failed(String msg) {
				// The flags from any earlier config are left as they were; only the success marker
				// is cleared, so the next init queries again.
				isInitSuccess = false;
				if (callback != null){
					callback.failed("modo SDK init failed:" + msg);
				}
			}
		});

		// The config query runs only while no earlier init has succeeded. A repeated init after
		// success just replaces the stored context, appid, area and presenter, and this call's
		// callback gets that earlier success.
		if (!isInitSuccess) {
			mModoInitPresenter.queryConfi(appid);
		} else if (callback != null) {
			callback.success("modo SDK init success");
		}
	}

	/**
	 * Marks init as successful even when the bean is null, and in that case leaves every flag
	 * unchanged; a string flag becomes true only for exactly "1", so "0", "" or null give false.
	 */
	public static void initGameConfig(ModoConfigBean modoConfigBean) {
		isInitSuccess = true;
		if (modoConfigBean != null) {
			mIsShowApp = "1".equals(modoConfigBean.getIsShowApp());
			mIsShowCustomer = "1".equals(modoConfigBean.getIsShowCustomer());
			mIsNeedNameAuth = "1".equals(modoConfigBean.getIsNeedNameAuth());
			mIsShowUser = "1".equals(modoConfigBean.getIsShowUser());
			loginType = modoConfigBean.getLoginType();
			apkUrl = modoConfigBean.getApkUrl();
			versionInfo = modoConfigBean.getVersionInfo();
			versionNum = modoConfigBean.getVersionNum();
			// Derived from the config's language: "en" gives true, while "cn", "" or null give
			// false; isWeakUpdate below follows the same rule on the region.
			isForceUpdate = !TextUtils.isEmpty(modoConfigBean.getLanguage()) && !("cn").equals(
					modoConfigBean.getLanguage()
			);
			isWeakUpdate = !TextUtils.isEmpty(modoConfigBean.getRegion()) && !("cn").equals(
					modoConfigBean.getRegion()
			);
			googleVersion = modoConfigBean.getLatestVersion();
			isAntiAddiction = "1".equals(modoConfigBean.getIsAntiAddiction());
			antiList = modoConfigBean.getAntiList();
			privacyPolicyUrl = modoConfigBean.getPrivacyPolicyUrl();
			userAgreementUrl = modoConfigBean.getUserAgreementUrl();
		}
	}


	/**
	 * With canAdjust false nothing is sent and only a log line is written; otherwise the platform
	 * is fixed to "Android" and the reply is only logged.
	 */
	public static void queryAdjustInfo(Context context, String openId, String appId,
	                                   String pkVersion, String gpsAdid, String androidId,
	                                   String token, boolean canAdjust) {
		if (canAdjust) {
			ModoLoginHttp.getInstance().queryAdjustInfo(context, openId, appId, pkVersion,
					"Android", gpsAdid, androidId, token, new Callback<ModoBaseJson>() {
						@Override
						public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
							Log.i("js", response.message());
						}

						@Override
						public void onFailure(Call<ModoBaseJson> call, Throwable t) {
							Log.i("js", t.getMessage());
						}
					});
		} else {
			Log.i("js", "sdk开关未开启adjust上报开关");
		}

	}

	public static void pay(Activity activity, Context context, final String productId, String appId, String openid, String cpOrderId, String orderAmount,
	                       String currency, final String timestamp, String notifyUrl, String orderName, String signature,
	                       String token, String pkVersion, int area, String platform,
	                       Long clid, String imei, String androidId, String gpsAdid, String ip, String osVersion,
	                       String deviceType, final OrderInitCallback callback) {
		// The order request uses mContext from init, while the context argument is used for the
		// saved order id and the error string.
		ModoLoginHttp.getInstance().orderInitRN(mContext, appId, openid, cpOrderId, orderAmount, currency, timestamp, notifyUrl, orderName, signature, token, pkVersion, area, platform, clid, imei, androidId, gpsAdid, ip, osVersion, deviceType, new Callback<OrderInitModel>() {
			@Override
			public void onResponse(Call<OrderInitModel> call, Response<OrderInitModel> response) {
				// A reply without a body (an HTTP error) and a transport failure are reported to
				// the callback as failures.
				if (response.body() != null) {
					OrderInitModel orderInitModel = response.body();
					if (orderInitModel.getStatus() == 0) {
						String orderId = orderInitModel.getData();
						// "orderUuid" is overwritten with whatever data the server returned, null
						// included, before the null check below.
						SPUtil.getInstance(context).putString("orderUuid", orderId);
						if (orderId != null) {
							// The success callback receives the product id, the order id and the timestamp, in
							// that order.
							callback.success(productId, orderId, timestamp);
						} else {
							callback.failed(context.getResources().getString(R.string.order_empty));
						}
					} else {
						callback.failed(orderInitModel.getMsg());
					}
				} else {
					callback.failed(response.message());
				}
			}

			@Override
			public void onFailure(Call<OrderInitModel> call, Throwable t) {
				// A failure with a null throwable calls neither callback method.
				if (t != null) {
					t.printStackTrace();
					callback.failed(t.getMessage());
				}
			}
		});

	}

	public static void googlePayBillSuccess(final PurchaseBean purchase, final GooglePayBillCallback callback) {
		String accountIdentifiers = purchase.getAccountIdentifiers().getObfuscatedAccountId();
		if (TextUtils.isEmpty(accountIdentifiers)) {
			accountIdentifiers = purchase.getDeveloperPayload();
		}
		// 谷歌支付成功回调
		ModoLoginHttp.getInstance().googlePayRN(mContext, accountIdentifiers, purchase.getSignature(), purchase.getOriginalJson(), new Callback<GooglePayModel>() {
			@Override
			public void onResponse(Call<GooglePayModel> call, Response<GooglePayModel> response) {
				// A reply without a body calls neither callback method.
				if (response.body() != null) {
					GooglePayModel model = response.body();
					if (model.getStatus() == 0) {
						callback.success(purchase);
					} else {
						// String.valueOf turns a null server message into the text "null".
						callback.failed(String.valueOf(model.getMsg()));
					}
				}
			}

			@Override
			public void onFailure(Call<GooglePayModel> call, Throwable t) {
				if (t != null) {
					callback.failed(t.getMessage());
				}
			}
		});
	}

	/**
	 * Sends the order list and only logs the outcome; nothing is reported back to the caller.
	 */
	public static void uploadGooglePayOrder(String packageName, String sign, final String deviceId, final String time, ArrayList<OrderBean> orderList) {
		ModoLoginHttp.getInstance().uploadPayOrder(mContext, packageName, sign, deviceId, time, orderList, new Callback<UploadPayOrderModel>() {
			@Override
			public void onResponse(Call<UploadPayOrderModel> call, Response<UploadPayOrderModel> response) {
				UploadPayOrderModel uploadPayOrderModel = response.body();
				if (uploadPayOrderModel == null) {
					return;
				}
				if (uploadPayOrderModel.getStatus() == 0) {
					Log.i(TAG, "上传支付凭证成功");
				} else {
					Log.i(TAG, "上传支付凭证失败：" + uploadPayOrderModel.getMsg());
				}
			}

			@Override
			public void onFailure(Call<UploadPayOrderModel> call, Throwable t) {
				Log.i(TAG, "上传支付凭证请求失败" + t.toString());
			}
		});
	}

	/**
	 * Sends the stored appid, clid and token along with the role, through the presenter built by
	 * init.
	 */
	public static void addRole(String roleId, String roleTime) {
		mModoInitPresenter.addRole(getAppid(), roleId, roleTime, getClid(), getToken());
	}

	public static void postDeviceActive(String deviceId) {
		mModoInitPresenter.deviceActive(getAppid(), getClid(), deviceId);
	}

	/**
	 * Returns null when no user is stored or "isSwitchAccount" is "1"; the stored JSON is parsed
	 * before that check.
	 */
	public static ModoUserinfo loginUser(Context context) {
		String localUserStr = SPUtil.getInstance(context).getString(LOCAL_USER);
		String switchAccount = SPUtil.getInstance(context).getString("isSwitchAccount");
		ModoUserinfo modoUserinfo = JSON.parseObject(localUserStr, ModoUserinfo.class);
		if (TextUtils.isEmpty(localUserStr) || switchAccount.equals("1")) {//切换账号
			return null;
		} else {
			return modoUserinfo;
		}
	}

	/**
	 * Both branches open ModoReactLoginActivity with the same arguments, so the stored user and
	 * switch-account state do not change which screen opens.
	 */
	public static void loginRN(Context context, boolean hasFacebook, InitQueryAppBean.DataDTO queryAppBean, ModoMainActivity.ModoLoginCallback callback) {
		String localUserStr = SPUtil.getInstance(context).getString(LOCAL_USER);
		String switchAccount = SPUtil.getInstance(context).getString("isSwitchAccount");
		int clickType = SPUtil.getInstance(context).getInt("TYPE_CACHE", 2);
		ModoUserinfo modoUserinfo = JSON.parseObject(localUserStr, ModoUserinfo.class);
		if (TextUtils.isEmpty(localUserStr) || "null".equals(localUserStr) || switchAccount.equals("1")) {//切换账号
			ModoReactLoginActivity.open(context, queryAppBean, callback);
		} else {
			ModoReactLoginActivity.open(context, queryAppBean, callback);
		}
	}

	public static void setAppId(String appId) {
		mAppid = appId;
	}

	public static String getAppid() {
		return mAppid;
	}

	public static void showConversation(Context context, String data) {
		// The test is on a constant non-empty literal, so the screen opens on every call; data is
		// appended after "?data=" as given.
		if (!TextUtils.isEmpty("https://customer-service.example")) {
			ModoConversationWebviewActivity.open(context,
					"https://customer-service.example" + "?data=" + data);
		}
	}

	public static void  authen(Context context, ModoUserinfo modoUserinfo, String thirdUserId, ModoAuthActivity.ModoAuthCallback callback) {
		// The auth screen opens only when the user is not yet name-authenticated (0) and the
		// config requires it; otherwise the check is passed at once.
		if (modoUserinfo.getIsNameAuth() == 0 && ModoUtil.getIsNeedNameAuth()) {
			ModoAuthActivity.open(context, thirdUserId, callback);
		} else if (callback != null) {
			callback.authSuc();
		}
	}

	public static void rateNow(Context context, EvaluateBean evaluateBean, String game) {
		ScoreActivity.open(context,evaluateBean,game);
	}

	public static boolean isShowCustomer() {
		return mIsShowCustomer;
	}

	//facebook绑定回调
	public static void queryBind(Context context, QueryBindCallback callback) {
		ModoLoginHttp.getInstance().queryBindRN(context, getAppid(), "", new Callback<ModoBaseJson>() {
			@Override
			public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
				if (response.body() != null) {
					ModoBaseJson modoBaseJson = response.body();
					if (modoBaseJson.getData() != null && modoBaseJson.getData().toString().contains("FACEBOOK")) {
						if (callback != null) {
							callback.isBing(true,"");
						}
					}else {
						if (callback != null) {
							callback.isBing(false,modoBaseJson.getMsg());
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ModoBaseJson> call, Throwable t) {
				if (callback != null) {
					callback.isBing(false,"");
				}
			}
		});
	}

	//第三方账号绑定回调
	public static void queryBindRN(Context context, String bindtype, QueryBindCallback callback) {
		ModoLoginHttp.getInstance().queryBindRN(context, getAppid(), bindtype, new Callback<ModoBaseJson>() {
			@Override
			public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
				// A reply without a body, an unsuccessful reply or null data calls no callback;
				// data must be a Gson map whose "isBind" is a boolean, or the cast throws.
				if (response.body() != null) {
					ModoBaseJson modoBaseJson = response.body();
					if (modoBaseJson.isSuccess()) {
						if (modoBaseJson.getData() != null) {
							boolean isBind = (boolean) ((LinkedTreeMap) modoBaseJson.getData()).get("isBind");
							if (callback != null) {
								callback.isBing(isBind,modoBaseJson.getMsg());
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ModoBaseJson> call, Throwable t) {
				if (callback!=null) {
					callback.isBing(false,"");
				}
			}
		});
	}

	/**
	 * 查询登录方式：0 直接登录，1 三方登录，2 游戏账号登录，-1 错误的情况
	 */
	public static void getAccount(Context context, GetAccountCallback callback) {
		ModoLoginHttp.getInstance().getAccount(context, new Callback<ModoBaseJson>() {
			@Override
			public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
				if (response.body() != null) {
					// Any cast or null error while reading the data map is caught and reported as
					// -1 with an empty name.
					try {
						ModoBaseJson modoBaseJson = response.body();
						if (modoBaseJson.isSuccess()) {
							//第三方绑定数量
							int thirdBindCount = ((LinkedTreeMap) ((LinkedTreeMap) (modoBaseJson.getData())).get("thirdBind")).size();
							//游戏登录type数量
							int accountCount = ((LinkedTreeMap) ((LinkedTreeMap) (modoBaseJson.getData())).get("loginType")).size();

							//游戏登录types数组
							String types = ((LinkedTreeMap) modoBaseJson.getData()).get("loginType").toString();
							//昵称
							String nickname = ((LinkedTreeMap) modoBaseJson.getData()).get("nickname").toString();


							if (callback != null) {
								// Example: thirdBind {} and loginType {DEVICE=x} give counts 0 and
								// 1 with no ACCOUNT, so 0 with the nickname; thirdBind with one
								// entry and loginType {ACCOUNT=abc} give 2 with "abc"; thirdBind
								// {} and loginType {PHONE=x} fall through to -1.
								if (thirdBindCount == 0 && accountCount == 0) {
									callback.isQuickLogin(0, nickname);//直接登录
								} else if (thirdBindCount == 0 && !types.contains("ACCOUNT") && types.contains("DEVICE")) {
									callback.isQuickLogin(0, nickname);//直接登录
								} else if (thirdBindCount > 0 && accountCount == 0) {
									callback.isQuickLogin(1, nickname);//三方登录
								} else if (thirdBindCount > 0 && !types.contains("ACCOUNT")) {
									callback.isQuickLogin(1, nickname);//三方登录
								} else if (thirdBindCount > 0 && types.contains("ACCOUNT")) {
									String userName = ((LinkedTreeMap) ((LinkedTreeMap) modoBaseJson.getData()).get("loginType")).get("ACCOUNT").toString();
									callback.isQuickLogin(2, userName);//游戏账号登录
								} else if (thirdBindCount == 0 && types.contains("ACCOUNT")) {
									String userName = ((LinkedTreeMap) ((LinkedTreeMap) modoBaseJson.getData()).get("loginType")).get("ACCOUNT").toString();
									callback.isQuickLogin(2, userName);//游戏账号登录
								} else {
									callback.isQuickLogin(-1, nickname);//错误的情况
								}
							}
						} else {
							if (callback != null) {
								callback.isQuickLogin(-1, "");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							callback.isQuickLogin(-1, "");
						}
					}
				}
			}

			// Transport failures are dropped here, so the callback is not called.
			@Override
			public void onFailure(Call<ModoBaseJson> call, Throwable t) {

			}
		});
	}

	/**
	 * Builds the user-center URL from the base URL, stored appid, token, clid, area and SDK
	 * language, plus the system language and SDK version, all inserted without encoding; for
	 * example appid "a1" and clid 1 yield
	 * "...usercenter/to/page?appid=a1&token=...&platform=Android&clid=1&..." followed by
	 * mGameInfo.
	 */
	public static void showWindow(Context context, OpenCenterCallback callback) {
		String sysLanguage = CommonUtil.getSysLanguage(context);

		String url = getBaseUrl() + "usercenter/to/page?appid=" +
				getAppid() + "&token=" + getToken() + "&platform=Android&clid=" + getClid() +
				"&lang=" + sysLanguage + "&version=" + BuildConfig.VERSION_NAME + "&area=" + getmArea() +
				"&sdkLanguage=" + getSdkLanguage() +
				ModoUtil.getmGameInfo();

		ModoUserCenterWebviewActivity.open(context, url, callback);
	}


	public static boolean ismIsShowUser() {
		return mIsShowUser;
	}

	public static boolean getIsShowApp() {
		return mIsShowApp;
	}

	public static boolean getIsNeedNameAuth() {
		return mIsNeedNameAuth;
	}

	public static boolean isIsInitSuccess() {
		return isInitSuccess;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		ModoUtil.token = token;
	}

	public static int getClid() {
		return clid;
	}

	public static void setClid(int clid) {
		ModoUtil.clid = clid;
	}

	public static Integer getmArea() {
		return mArea;
	}

	/**
	 * Parses the config's login type as a JSON int array, so "[1,3]" gives {1, 3}; an empty or
	 * null string gives null.
	 */
	public static int[] getLoginType() {
		String sLoginType = loginType;
		if (TextUtils.isEmpty(sLoginType))
			return null;
		Gson gson = new Gson();
		int[] loginTypes = gson.fromJson(sLoginType, int[].class);
		LogUtil.i("TAG", "sd");
		return loginTypes;
	}

	public static void setIsDebug(boolean isDebug) {
		ModoUtil.isDebug = isDebug;
	}
	public static void setSwitchCallback(ModoMainActivity.ModoLoginCallback callback) {
		modoLoginCallback = callback;
	}

	public static ModoMainActivity.ModoLoginCallback getSwithCallback(){
		return modoLoginCallback;
	}

	/**
	 * The debug switch picks the debug host; otherwise ModoContents.BASE_URL is used.
	 */
	public static String getBaseUrl() {
		if (isDebug){
			return "https://debug-api.example/";
		}else {
			return ModoContents.BASE_URL;
		}
	}

	public static String getBasePackUrl() {//用于切包的域名
		if (isDebug){
			return "https://debug-pack.example/modocenter-v0.0.2/www/index.php/";
		}else {
			if (useStandbyBaseUrl){
				return ModoContents.STANDBY_PACK_API_URL;
			}else {
				return ModoContents.PACK_API_URL;
			}
		}
	}

	public static Integer getSdkclId() {
		return sdkclId;
	}

	public static void setSdkclId(Integer sdkclId) {
		ModoUtil.sdkclId = sdkclId;
	}

	public static Integer getGameId() {
		return gameId;
	}

	public static void setGameId(Integer gameId) {
		ModoUtil.gameId = gameId;
	}

	/**
	 * Opens the anti-addiction screen with the given type only when the config turned the feature
	 * on.
	 */
	public static void showAntiAddiction(Context context, int type) {
		if (isAntiAddiction) {
			ModoAntiAddictionActivity.open(context, type);
		}
	}

	/**
	 * The reply is ignored; only a transport failure is printed.
	 */
	public static void clientLog(Context context, String packageName) {
		ModoPackHttp.getInstance().clientLog(context, packageName, new Callback<ModoBaseJson>() {
			@Override
			public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {

			}

			@Override
			public void onFailure(Call<ModoBaseJson> call, Throwable t) {
				if (t != null) {
					t.printStackTrace();
				}
			}
		});
	}

	public static List<AntiAddictionBean> getAntiList() {
		return antiList;
	}

	public static void addRoleLogin(Context context, String deviceId, String userId, String roleName, String unionId, String serverIndex, String loginType, String roleId, String gameId, String roleDeviceId) {
		// A null login type skips the report entirely.
		if (loginType != null) {
			ModoLoginHttp.getInstance().addRoleLogin(context, deviceId, userId, roleName, unionId, serverIndex, loginType, roleId, gameId, roleDeviceId, new Callback<ModoBaseJson>() {
				@Override
				public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
					Log.i("ModologinHttp", " ----------addRoleLogin onResponse  t == ");
				}

				@Override
				public void onFailure(Call<ModoBaseJson> call, Throwable t) {
					Log.i("ModologinHttp", " ---------- addRoleLogin onFailure t == " + t.toString());
					if (t != null) t.printStackTrace();
				}
			});
		}

	}

	/**
	 * Forwards straight to ModoLoginHttp with the caller's own Retrofit callback, so the caller
	 * handles both outcomes.
	 */
	public static void loginByAppId(Context context, String appId, String platform, long clid, String pkVersion, String deviceId, String token, int type, Callback<TokenCheckModel> callback) {
		ModoLoginHttp.getInstance().loginByAppId(context, appId, platform, clid, pkVersion, deviceId, token, type, callback);
	}


	/**
	 * Sends the Firebase instance data and only logs the reply body or the failure message.
	 */
	public static void addFirebaseData(Context context, String openId, String appId, final String pkVersion, String platform, String appInstanceId, String token, final String phoneModel) {
		ModoLoginHttp.getInstance().addFirebaseData(context, openId, appId, pkVersion, platform, appInstanceId, token, phoneModel, new Callback<ModoBaseJson>() {
			@Override
			public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
				Log.i("JS", "addFirebaseData onResponse: " + new Gson().toJson(response.body()));
			}

			@Override
			public void onFailure(Call<ModoBaseJson> call, Throwable t) {
				Log.i("JS", "addFirebaseData onFailure: " + t.getMessage());
			}
		});
	}

	public static String getAppToken() {
		return appToken;
	}

	public static void setAppToken(String appToken) {
		ModoUtil.appToken = appToken;
	}

	//获取随机制码
	public static String getSession0() {
		// The code is built once from 36 symbols (digits and A–Z) over 32 positions and then
		// reused until resetSession0 clears the cache.
		if (mSession0 != null){
			return mSession0;
		}

		char[] charArr = new char[] {
				'0','1','2','3','4','5','6','7','8','9',
				'A','B','C','D','E','F','G','H','I','J','K','L','M',
				'N','O','P','Q','R','S','T','U','V','W','X','Y','Z'
		};
		int arrLen =charArr.length;
		StringBuilder randId = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			randId.append(charArr[SESSION_RANDOM.nextInt(arrLen)]);
		}
		mSession0 = randId.toString();
		return mSession0;
	}

	/**
	 * Same alphabet and length as getSession0, but a new code on every call, and mSession0 is not
	 * touched.
	 */
	public static String getSessionRandom() {
		char[] charArr = new char[] {
				'0','1','2','3','4','5','6','7','8','9',
				'A','B','C','D','E','F','G','H','I','J','K','L','M',
				'N','O','P','Q','R','S','T','U','V','W','X','Y','Z'
		};
		int arrLen =charArr.length;
		StringBuilder randId = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			randId.append(charArr[SESSION_RANDOM.nextInt(arrLen)]);
		}
		return randId.toString();
	}

	//重置随机制码，以便重新生成
	public static void resetSession0() {
		mSession0 = null;
	}

	/**
	 * Prefers the stored id; otherwise takes the platform id and rejects it when it is empty or
	 * made only of zeros and dashes, e.g. "0000-0000" becomes "" after the replaces, so a UUID is
	 * used instead.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = SPUtil.getInstance(context).getString("deviceId");
		if (TextUtils.isEmpty(deviceId)){
			deviceId = CommonUtil.getDeviceId(context);
			if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceId.replace("0","").replace("-",""))) {
				deviceId = CommonUtil.getMyUUID();
			}
		}

		// The chosen id is written back on every call, so later calls return the same value.
		SPUtil.getInstance(context).putString("deviceId", deviceId);

		return deviceId;
	}

	public static void sendClientLog(Context context, String log) {
		// The log text gets ", deviceId:" plus the id from ModoMainActivity.getDeviceId, not from
		// this class's getDeviceId.
		String deviceId = ModoMainActivity.getDeviceId(context);
		ModoLoginHttp.getInstance().uploadClientLog(context, log + ", deviceId:" + deviceId, new Callback<ModoBaseJson>() {
			@Override
			public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {

			}

			@Override
			public void onFailure(Call<ModoBaseJson> call, Throwable t) {
				if (t != null) {
					t.printStackTrace();
				}
			}
		});
	}


	/**
	 * success receives "modo SDK init success"; failed receives the presenter's message prefixed
	 * with "modo SDK init failed:".
	 */
	public interface ModoInitCallback {
		void success(String msg);

		void failed(String error);
	}

	public interface GooglePayCallback {
		void success(String orderId, double uploadMoney);//上传支付成功，orderId： 订单id，uploadMoney：上传第三方成功的总金额

		void failed(String errorInfo);
	}

	/**
	 * The success arguments are (product id, server order id, timestamp), as passed by pay().
	 */
	public interface OrderInitCallback {
		void success(String productId, String orderId, String timestamp);

		void failed(String errorInfo);
	}

	/**
	 * success receives the same PurchaseBean passed to googlePayBillSuccess; failed receives the
	 * server message or the throwable's message.
	 */
	public interface GooglePayBillCallback {
		void success(PurchaseBean purchaseBean);

		void failed(String errorInfo);
	}

}
