/*
 * Collects records of HTTP requests and keyed reports into the local database and uploads them
 * from a background loop. addRequest() and addRNReport() store rows on the shared pool, while the
 * thread started by the constructor re-reads both tables every ten seconds, sends up to MAX_RECORD
 * rows of each and deletes the rest. A row is removed once its report call signals success or
 * failure; a UUID timeout leaves it for the next pass.
 */
package com.gn.sdk.RequestReport;

import android.content.Context;

import com.driver.driverlibrary.util.DeviceUtil;
import com.gn.sdk.bean.RNSaveBean;
import com.gn.sdk.birepost.BiReport;
import com.gn.sdk.birepost.ReportHelper;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class RequestReportMgr {

    private static volatile RequestReportMgr mRequestReportMgr;

    /**
     * Only one instance should exist because each construction starts another upload loop; it is
     * built from the application context rather than the caller's context.
     */
    public static RequestReportMgr getInstance(Context context) {
        if (mRequestReportMgr == null) {
            synchronized (RequestReportMgr.class) {
                if (mRequestReportMgr == null) {
                    mRequestReportMgr = new RequestReportMgr(context.getApplicationContext());
                }
            }
        }
        return mRequestReportMgr;
    }

    public RequestReportMgr(final Context context) {

        (new Thread(() -> {
            // The loop never exits; any exception or error in a pass is caught below, so the next
            // pass still runs.
            while (true) {
                try {
                    List<RequestBean> list = DataBaseMgr.getInstance(context)
                            .getQueryAll(RequestBean.class);
                    if (list != null && list.size() > 0) {
                        int count = 1;
                        // Walks from the end of the query result, so the last MAX_RECORD rows are
                        // sent and the earlier ones deleted; e.g. with 25 rows, indices 24 to 5
                        // are sent and 4 to 0 are deleted.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            RequestBean requestBean = list.get(i);
                            if (count > MAX_RECORD) {
                                DataBaseMgr.getInstance(context).delete(requestBean);
                            } else {
                                sendRequest(context, requestBean);
                            }
                            count++;
                        }
                    }
                    List<RNSaveBean> reportList = DataBaseMgr.getInstance(context)
                            .getQueryAll(RNSaveBean.class);
                    if (reportList != null && reportList.size() > 0) {
                        int count = 1;
                        for (int i = reportList.size() - 1; i >= 0; i--) {
                            RNSaveBean rnSaveBean = reportList.get(i);
                            if (count > MAX_RECORD) {
                                DataBaseMgr.getInstance(context).delete(rnSaveBean);
                            } else {
                                sendRNReport(context, rnSaveBean);
                            }
                            count++;
                        }
                    }
                    try {
                        // 20000 / 2 is 10000 ms, a ten-second pause between passes.
                        Thread.sleep   (20000 / 2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }

    private boolean isSelfNetRequest(Request request) {
        boolean result;
        try {
            // Requests that carry the header netRequest with value 1 are this code's own requests
            // and are not recorded; any failure while reading the header, such as a null request,
            // counts as not own.
            String netRequest = request.headers().get("netRequest");
            result = "1".equals(netRequest);
        } catch (Exception | Error e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void addRequest(final Context context, final long start_time, final Request request,
            final Response response) {

        if (isSelfNetRequest(request)){
            //不记录自己本身的请求
            return;
        }

        // The row is built on the pool, so end_time is taken when the task runs, after the
        // response has already arrived.
        ExecutorMgr.getInstance().runWithPool(() -> {
            try {
                RequestBean requestBean = new RequestBean();
                requestBean.network_type = DeviceUtil.getDeviceNetworkType(context);
                requestBean.agreement = request.url().scheme();
                requestBean.domain = request.url().host();
                requestBean.api = request.url().encodedPath();
                requestBean.start_time = start_time;//请求发出时候的时间
                requestBean.end_time = System.currentTimeMillis();
                long time = requestBean.end_time - requestBean.start_time;
                // Elapsed time is clamped at zero; e.g. start 1000 and end 1250 give 250, while an
                // end at or before the start gives 0.
                if (time > 0) {
                    requestBean.elapsed_time = time;
                } else {
                    requestBean.elapsed_time = 0;
                }
                requestBean.status = response.code();
                DataBaseMgr.getInstance(context).insert(requestBean);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        });
    }

    private static final int MAX_RECORD= 20;

    public void addRNReport(final Context context, final RNSaveBean saveBean) {
        ExecutorMgr.getInstance().runWithPool(()->{
            try {
                // A new instance is stored instead of saveBean, carrying over only key and map.
                RNSaveBean rnSaveBean=new RNSaveBean();
                rnSaveBean.key=saveBean.key;
                rnSaveBean.map=saveBean.map;
                DataBaseMgr.getInstance(context).insert(rnSaveBean);
            }catch (Exception |Error e){
                e.printStackTrace();
            }
        });
    }



    private void sendRequest(final Context context, final RequestBean requestBean) {
        BiReport.getInstance(context.getApplicationContext())
                .networkRequest(context, requestBean, new ReportHelper.BiInterface() {
                    // Both success and failure delete the row, so a failed upload is not retried;
                    // only UUidTimeOut leaves the row for the next pass.
                    @Override
                    public void success() {
                        DataBaseMgr.getInstance(context).delete(requestBean);
                    }

                    @Override
                    public void fail() {
                        DataBaseMgr.getInstance(context).delete(requestBean);
                    }

                    @Override
                    public void UUidTimeOut() {

                    }
                });
    }

    private void sendRNReport(final Context context, final RNSaveBean rnSaveBean) {
        BiReport.getInstance(context.getApplicationContext())
                .RNReport(context, rnSaveBean.key, rnSaveBean.map, new ReportHelper.BiInterface() {
                    // As in sendRequest, the row is deleted on success or failure and stays only
                    // on UUidTimeOut.
                    @Override
                    public void success() {
                        DataBaseMgr.getInstance(context).delete(rnSaveBean);
                    }

                    @Override
                    public void fail() {
                        DataBaseMgr.getInstance(context).delete(rnSaveBean);
                    }

                    @Override
                    public void UUidTimeOut() {

                    }
                });
    }


}
