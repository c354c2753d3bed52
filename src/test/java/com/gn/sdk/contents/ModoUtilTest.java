/*
 * Checks ModoUtil against the local server. A config query is made on each init until one
 * succeeds, and its answer fills the static settings. Login by app id sends the token header and
 * the device parameters. Two local rules are also checked: the pack-host toggle and the device id
 * made for an all-zero ANDROID_ID. State lives in ModoUtil's statics, so the tests reset it or
 * read its current value first and don't assume a fresh start.
 */
package com.gn.sdk.contents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.gn.sdk.BuildConfig;
import com.gn.sdk.SdkServer;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.bean.TokenCheckModel;
import com.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The SDK's config init and login by app id against the server stand-in, and ModoUtil's own rules. */
@RunWith(RobolectricTestRunner.class)
public class ModoUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initQueriesTheConfigUntilOneSucceeds() throws Exception {
        StandInServer server = SdkServer.point();
        // isInitSuccess is a private static; it is reset through reflection so that a successful
        // init in an earlier test doesn't skip the query.
        Field initSuccess = ModoUtil.class.getDeclaredField("isInitSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        List<String> results = new CopyOnWriteArrayList<>();
        ModoUtil.ModoInitCallback callback = new ModoUtil.ModoInitCallback() {
            @Override
            public void success(String msg) {
                results.add(msg);
            }

            @Override
            public void failed(String error) {
                results.add(error);
            }
        };
        int before = server.requests("user/config/query").size();

        // A forced 500 makes the first init fail and call failed().
        server.answer("user/config/query", 500, "{}");
        ModoUtil.init(app, "app1", 2, callback);
        SdkServer.await(10000, () -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("modo SDK init failed"));
        assertFalse(ModoUtil.isIsInitSuccess());

        // In this answer, "1" for isNeedNameAuth reads as true, "true" for isShowCustomer reads as
        // false, and "[1,3]" becomes the int array {1, 3}.
        server.answer("user/config/query", 200, "{\"isNeedNameAuth\":\"1\",\"isShowCustomer\":\"true\",\"loginType\":\"[1,3]\"}");
        ModoUtil.init(app, "app1", 2, callback);
        SdkServer.await(10000, () -> results.size() == 2);
        // Cleared once the second result is in, so later queries get the server's normal answer.
        server.answer("user/config/query", 200, null);
        assertEquals("modo SDK init success", results.get(1));
        assertTrue(ModoUtil.isIsInitSuccess());
        assertTrue(ModoUtil.getIsNeedNameAuth());
        assertFalse(ModoUtil.isShowCustomer());
        assertArrayEquals(new int[]{1, 3}, ModoUtil.getLoginType());
        // Index before + 1 is the second, successful query; the count of before + 2 after three
        // inits shows that each of the first two made one query and the third made none.
        StandInServer.Request query = server.requests("user/config/query").get(before + 1);
        assertEquals("app1", query.param("appId"));
        assertEquals("2", query.param("area"));
        assertEquals("Android", query.param("platform"));

        // Once initialised, init keeps the new app id and answers with that success, but asks the server no more.
        ModoUtil.init(app, "app2", 2, callback);
        // A fixed pause, because the check is that no query arrives.
        Thread.sleep(300);
        assertEquals(before + 2, server.requests("user/config/query").size());
        assertEquals("app2", ModoUtil.getAppid());
        assertEquals(3, results.size());
        assertEquals("modo SDK init success", results.get(2));
    }

    @Test
    public void loginByAppIdGivesTheGamesUser() throws Exception {
        StandInServer server = SdkServer.point();
        List<Response<TokenCheckModel>> replies = new CopyOnWriteArrayList<>();
        // The token "packToken" is sent as the token header, and the reply's user name must match
        // it.
        ModoUtil.loginByAppId(app, "app1", "Android", 36, BuildConfig.VERSION_NAME, "device1", "packToken", 1, new Callback<TokenCheckModel>() {
            @Override
            public void onResponse(Call<TokenCheckModel> call, Response<TokenCheckModel> response) {
                replies.add(response);
            }

            @Override
            public void onFailure(Call<TokenCheckModel> call, Throwable t) {
                // Any transport failure fails the test.
                throw new AssertionError(t);
            }
        });
        SdkServer.await(10000, () -> replies.size() == 1);

        TokenCheckModel model = replies.get(0).body();
        assertEquals(0, model.getStatus());
        ModoUserinfo user = model.getData();
        assertEquals("packToken", user.getUserName());
        assertFalse(user.getOpenId().isEmpty());
        assertFalse(user.getToken().isEmpty());
        StandInServer.Request login = SdkServer.last(server, "account/login/byAppId");
        assertEquals("packToken", login.header("token"));
        assertEquals("Android", login.param("platform"));
        assertEquals("device1", login.param("deviceId"));
    }

    @Test
    public void packHostAndDeviceIdRules() {
        // The standby switch flips the pack host between the two settings, whichever it starts on
        // (a config failure in another test may have switched it); two flips bring it back.
        ModoContents.PACK_API_URL = "http://one.test/";
        ModoContents.STANDBY_PACK_API_URL = "http://two.test/";
        String before = ModoUtil.getBasePackUrl();
        ModoUtil.setUseStandbyBaseUrl();
        assertEquals(before.equals("http://one.test/") ? "http://two.test/" : "http://one.test/", ModoUtil.getBasePackUrl());
        ModoUtil.setUseStandbyBaseUrl();
        assertEquals(before, ModoUtil.getBasePackUrl());

        // An ANDROID_ID of only zeros is no id: a random one is made, and kept.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000-0000");
        // The id made must differ from the zero value, be 36 characters long and come back the
        // same on a second call, so it is stored and not made afresh each time.
        String deviceId = ModoUtil.getDeviceId(app);
        assertNotEquals("0000-0000", deviceId);
        assertEquals(36, deviceId.length());
        assertEquals(deviceId, ModoUtil.getDeviceId(app));
    }
}
