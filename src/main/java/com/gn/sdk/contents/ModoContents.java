/*
 * Shared SDK constants: server base addresses, HTTP and login result codes, user-facing error
 * texts, cache keys, login type tags and event-reporting keys. Most are final. The addresses
 * declared without final can be reassigned at runtime, and every later reader then sees the new
 * value.
 */
package com.gn.sdk.contents;

import java.util.ArrayList;
import java.util.Arrays;

public class ModoContents {
    /**
     * The value of this cache key equals its own name, as it does for GAMEID_CACHE, TYPE_CACHE and
     * AREA_CACHE.
     */
    public final static String LANGUAGE_CACHE = "LANGUAGE_CACHE";

    /**
     * A test address kept final next to the production pack hosts below.
     */
    public final static String TEXT_BASE_PACK_URL = "https://test-pack.example/modocenter-v0.0.2/www/index.php/";
    public static final String BASE_PACK_URL = "https://apiaws.gamestudio.example/";
    public static final String BASE_PACK_URL_2 = "https://apiaws.gamehost-two.example/";
    public static final String BASE_PACK_URL_3 = "https://apiaws.palacegame.example/";
    public static final String BASE_PACK_URL_4 = "https://apiws.palacegame.example/";
    public static final String BASE_PACK_URL_5 ="https://apiaws2.gamestudio.example/";
    public static final String BASE_PACK_URL_6 ="https://apiaws3.gamestudio.example/";
    public static final String BASE_PACK_URL_7 ="https://apiaws4.gamestudio.example/";
    public static final String BASE_PACK_URL_8 ="https://apiaws5.gamestudio.example/";

    /**
     * Holds the eight pack hosts in declaration order. The field is final but the ArrayList is
     * mutable, so entries can still be added, removed or reordered.
     */
    public static final ArrayList<String> BASE_PACK_URL_ARRAY = new ArrayList<String>(Arrays.asList(BASE_PACK_URL,BASE_PACK_URL_2,BASE_PACK_URL_3,BASE_PACK_URL_4,BASE_PACK_URL_5,BASE_PACK_URL_6,BASE_PACK_URL_7,BASE_PACK_URL_8));

    /**
     * Not final, so the pack hosts (ModoUtil.getBasePackUrl()) can be reassigned at runtime.
     */
    public static String PACK_API_URL = "https://pack-api.example/";
    /**
     * A second pack API address. Like PACK_API_URL, it is non-final and can be replaced at
     * runtime.
     */
    public static String STANDBY_PACK_API_URL = "https://standby-api.example/";

    public final static String TEXT_BASE_URL = "https://test-api.example/";

    /**
     * Unlike TEXT_BASE_URL, this address is non-final, so the main API address can be switched at
     * runtime.
     */
    public static String BASE_URL = "https://moacaws.gamestudio.example/";

    //客服
    public final static String BASE_CUSTOM_URL = "https://customsrevicesource.gamestudio.example";

    //http
    public final static int NET_SUCCESS_CODE = 200;

    //验证姓名
    public final static int NAME_AUTH_NONE = 0;
    /**
     * Name-verification state: 0 means none, 1 means verified.
     */
    public final static int NAME_AUTH_HAS = 1;

    // login
    public final static int LOGIN_SUCCESS = 100003;
    /**
     * The login and auth results share the 100000 range with CLOSE_WINDOW (100001) and SHOW_MSG
     * (100002). A new code here must avoid those values; 100007 and 100008 are not used in this
     * class.
     */
    public final static int AUTH_SUCCESS = 100004;
    public final static int AUTH_FAIL = 100005;
    public final static int LOGIN_FAIL = 100006;
    public final static int WX_LOGIN_SUCCESS = 100009;
    public final static int WX_LOGIN_FAILURE = 100010;



    //共同的
    public final static int CLOSE_WINDOW = 100001;
    /**
     * The generic window-close and message codes sit just below the login codes in the same
     * numeric range.
     */
    public final static int SHOW_MSG = 100002;

    public final static String REPAIR_KEY = "click_fix";
    public final static String RUNNING_MEMORY = "running_memory";
    /**
     * These user-facing texts are fixed English strings and do not follow the device language.
     */
    public final static String NET_ERROR = "Server error, please contact customer servic";
    public final static String VIDEO_LOADING = "Video loading, please try again later";
    public final static String GOOGLE_MSG = "Please install Google Play or any browse";
    public final static String FACEBOOK_MESSENGER = "Please Install Facebook or Messenger";
    public final static String PERMISSION_ALERT = "Unauthorized,please go and set the right to open the suspension window";
    public final static String GOOGLE_PAY_FAIL = "Backstage consume failed, please contact customer service";
    public final static String MODO_LOGIN_FAIL = "ERROR Incorrect username or password";
    public final static String BIND_ACCOUNT_NOT_YET = "Unbound Third Party Platform";
    public final static String BIND_ACCOUNT_INVALID = "Account ID has been occupied";
    public final static String BIND_ACCOUNT_MATCH = "Account mismatch";



    /**
     * Cache keys whose values match their constant names.
     */
    public final static String GAMEID_CACHE= "GAMEID_CACHE";
    public final static String TYPE_CACHE= "TYPE_CACHE";
    public final static String AREA_CACHE= "AREA_CACHE";

    /**
     * Short tags that mark which login path was used.
     */
    public final static String LOGIN_TYPE_WX = "wx" ;
    public final static String LOGIN_TYPE_FB = "fb" ;
    public final static String LOGIN_TYPE_GG = "gg" ;
    public final static String LOGIN_TYPE_MODO = "modo" ;

    //common
    public final static String START_ENTRANCE = "start_entrance";
    /**
     * The report keys below are plain lowercase strings, except COMMON_REPORT, which uses camel
     * case.
     */
    public final static String TYPE = "type";

    //login
    public final static String ANONYMOUS_USER = "anonymous_user";

    //microcosmic
    public final static String SHARE_CLICK = "share_click";
    public final static String NETWORK_REQUEST = "network_request";
    public final static String APP_START = "app_start";
    /**
     * A progress key that is separate from APP_START, so start progress and the start event are
     * reported under different keys.
     */
    public final static String APP_PROGRESS_KEY = "app_start_progress";

    //accountcenter
    public final static String ACCOUNTCENTER_CLICK = "accountcenter_click";
    public final static String CLICK_SAVEPICTURE = "click_savepicture";
    public final static String COMMON_REPORT = "commonReport";

}
