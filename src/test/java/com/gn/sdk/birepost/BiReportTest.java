/*
 * Checks the BI report client against the local server that SdkServer.point() returns. No event is
 * accepted until the common report (the attr request) has gone out. After that, recorded HTTP
 * requests and React page reports are uploaded by a loop as "network_request" and named events.
 * Failures reach the caller's fail callback, a failing common report is retried, and switching
 * reports off sends nothing. Each test clears BiReport.instance before getInstance so the
 * singleton is rebuilt with that test's session id. Uploads arrive asynchronously, so the tests
 * poll with SdkServer.await and a timeout instead of asserting at once.
 */
package com.gn.sdk.birepost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gn.sdk.BuildConfig;
import com.gn.sdk.RequestReport.RequestReportMgr;
import com.gn.sdk.SdkServer;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.bean.RNSaveBean;
import com.gn.sdk.http.ModoLoginHttp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritabex.mage.global.http.InitHttp;
import com.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** BI reports to the server stand-in, and the SDK's recorded requests and React reports that its loop uploads as BI events. */
@RunWith(RobolectricTestRunner.class)
public class BiReportTest {
    /**
     * The Robolectric application, used as the Context for every SDK call and for the preference
     * write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Filters every request the server got on the event path down to those whose event_key param
     * equals key, in the server's order; an unknown key gives an empty list, which lets a test
     * assert that an event was not sent.
     */
    private static List<StandInServer.Request> events(StandInServer server, String key) {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request request : server.requests("user/bi/report/event")) {
            if (key.equals(request.param("event_key"))) found.add(request);
        }
        return found;
    }

    /**
     * One session from start to finish: a click before the common report is dropped, the common
     * report carries the session and language, and then clicks, recorded requests and a React
     * report are uploaded.
     */
    @Test
    public void theCommonReportOpensTheEventsAndRecordedRequestsFollow() throws Exception {
        StandInServer server = SdkServer.point();
        // The cached language that the attr payload must carry as _runtime_language.
        com.driver.driverlibrary.util.SPUtil.getInstance(app).putString("LANGUAGE_CACHE", "fra");
        // Without clearing, getInstance could return an instance from an earlier test with its old
        // session id, and the SESSION1 check below would fail.
        BiReport.instance = null;
        BiReport report = BiReport.getInstance(app, "SESSION1");

        // Events wait for the common report: this click is dropped.
        report.accountCenterClick(app);
        report.commonReport(app);
        // Waiting for the app_start event first means the attr request has been made by the time
        // last() reads it.
        SdkServer.await(10000, () -> events(server, "app_start").size() == 1);
        StandInServer.Request attrRequest = SdkServer.last(server, "user/bi/report/attr");
        String attr = attrRequest.param("attr_str");
        assertTrue(attr, attr.contains("\"_session0\":\"SESSION1\""));
        assertTrue(attr, attr.contains("\"_runtime_language\":\"fra\""));
        // Only the shape is checked: 32 lowercase hex characters.
        assertTrue(attrRequest.param("signature").matches("[0-9a-f]{32}"));
        // The click sent before commonReport left no event, so it was dropped rather than held
        // back.
        assertEquals(0, events(server, "accountcenter_click").size());
        report.accountCenterClick(app);
        SdkServer.await(10000, () -> events(server, "accountcenter_click").size() == 1);

        // A request through the SDK's client is recorded, then uploaded by the report loop.
        ModoLoginHttp.getInstance().queryMessageSwitch(app, BuildConfig.VERSION_NAME, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
            }
        });
        // A React page's report is kept, then uploaded by the same loop with its values as the page gave them.
        Map<String, Object> values = new HashMap<>();
        values.put("count", 3);
        RequestReportMgr.getInstance(app).addRNReport(app, new RNSaveBean("rn_share", values));
        SdkServer.await(30000, () -> events(server, "rn_share").size() == 1);
        // JsonElement.toString() keeps JSON form, so a number gives 3 and a string would give "3"
        // in quotes; equality with "3" shows the integer kept its type through the upload.
        assertEquals("3", JsonParser.parseString(events(server, "rn_share").get(0).param("attr_str")).getAsJsonObject().get("count").toString());
        // The lambda returns true only when the upload for /user/message/switch carries the header
        // netRequest=1; an upload without it returns false, and the wait goes on until the
        // timeout.
        SdkServer.await(30000, () -> {
            for (StandInServer.Request upload : events(server, "network_request")) {
                if (upload.param("attr_str").contains("\"api\":\"/user/message/switch\"")) {
                    return "1".equals(upload.header("netRequest"));
                }
            }
            return false;
        });

        // The app's own request, to a host that answers after 300 ms: the time recorded is the request's.
        server.delay("pack/queryPackageConfig", 300);
        // Uploads from earlier calls to the same path are skipped by requiring start_time >=
        // before, so only this call's record is taken.
        long before = System.currentTimeMillis();
        InitHttp.queryPackageConfig(app, "en", "device1", "", "en", "SESSION1", null);
        // A one-element array lets the lambda hand out the match, since a captured local must be
        // effectively final.
        JsonObject[] recorded = new JsonObject[1];
        SdkServer.await(30000, () -> {
            for (StandInServer.Request upload : events(server, "network_request")) {
                JsonObject uploaded = JsonParser.parseString(upload.param("attr_str")).getAsJsonObject();
                if ("/pack/queryPackageConfig".equals(uploaded.get("api").getAsString())
                        && uploaded.get("start_time").getAsLong() >= before) recorded[0] = uploaded;
            }
            return recorded[0] != null;
        });
        // Reset before the assertion, so a failing check doesn't leave later requests on this path
        // delayed.
        server.delay("pack/queryPackageConfig", 0);
        // An elapsed_time of at least 300 shows that the recorded duration includes the server's
        // delay.
        assertTrue(recorded[0].toString(), recorded[0].get("elapsed_time").getAsLong() >= 300);
    }

    /**
     * With the event path answering 500, RNReport and bundleDownloadRequest each call fail() on
     * the caller; with the attr path answering 500, one commonReport produces the first attempt
     * plus ten retries.
     */
    @Test
    public void aReportAnsweredWithAnHttpErrorFails() throws Exception {
        StandInServer server = SdkServer.point();
        BiReport.instance = null;
        BiReport report = BiReport.getInstance(app, "SESSION3");
        // Copy-on-write, because the callbacks add entries while the test thread polls the list.
        List<String> told = new CopyOnWriteArrayList<>();
        ReportHelper.BiInterface caller = new ReportHelper.BiInterface() {
            @Override
            public void UUidTimeOut() {
                told.add("timeout");
            }

            @Override
            public void success() {
                told.add("success");
            }

            @Override
            public void fail() {
                told.add("fail");
            }
        };
        try {
            // Counting first makes the wait work whatever app_start events the server already
            // holds from earlier tests.
            int starts = events(server, "app_start").size();
            report.commonReport(app);
            SdkServer.await(10000, () -> events(server, "app_start").size() == starts + 1);
            // The error answer is set only after the common report is through, so that report is
            // not failed by it.
            server.answer("user/bi/report/event", 500, "{\"code\":500,\"msg\":\"error\"}");
            // An event, and a start-up step sent to the SDK's own path: each caller is told it failed.
            report.RNReport(app, "rn_share", new HashMap<>(), caller);
            SdkServer.await(10000, () -> told.contains("fail"));
            // Cleared so the next wait sees the bundle step's own fail and not the one from
            // RNReport.
            told.clear();
            report.bundleDownloadRequest(app, 0, "https://cdn.test/bundle.zip", caller);
            SdkServer.await(10000, () -> told.contains("fail"));

            // A common report that fails is tried again, ten times.
            server.answer("user/bi/report/attr", 500, "{\"code\":500,\"msg\":\"error\"}");
            BiReport.instance = null;
            int before = server.requests("user/bi/report/attr").size();
            BiReport.getInstance(app, "SESSION3").commonReport(app);
            // The expected count is before + 11: one first attempt plus ten retries.
            SdkServer.await(10000, () -> server.requests("user/bi/report/attr").size() == before + 11);
        } finally {
            // The finally block removes both forced 500 answers even when an assertion fails, so
            // later tests get the path's normal reply.
            server.answer("user/bi/report/event", 0, null);
            server.answer("user/bi/report/attr", 0, null);
        }
    }

    /**
     * After setCanReport(false), neither the common report nor a share click reaches the server.
     */
    @Test
    public void nothingIsSentWhileReportsAreOff() throws Exception {
        StandInServer server = SdkServer.point();
        BiReport.instance = null;
        BiReport report = BiReport.getInstance(app, "SESSION2");
        report.setCanReport(false);
        int before = server.requests("user/bi/report/attr").size();
        report.commonReport(app);
        report.shareClick(app, "https://share.test");
        // A fixed sleep rather than await, because the condition is that nothing arrives; requests
        // have 300 ms to show up.
        Thread.sleep(300);
        assertEquals(before, server.requests("user/bi/report/attr").size());
        assertEquals(0, events(server, "share_click").size());
    }
}
