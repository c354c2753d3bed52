/*
 * Drives a loading screen and its debug overlay for a host Activity. The Activity hands in its
 * widgets through setDebugView and setLoadingView, which must run before the methods that use
 * those widgets. In debug mode a background thread measures memory used since debugging was
 * switched on and passes the text to mHandler, which writes it to the memory label. Errors are not
 * shown here but posted as Messages on the default EventBus. A separate dialog lets the user quit,
 * or open a support web page that carries user and device details as URL-encoded JSON.
 */
package com.driver.driverlibrary.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.driver.driverlibrary.activity.ConsoleActivity;
import com.driver.driverlibrary.util.CommonUtil;
import com.driver.driverlibrary.util.ConsoleLogUtil;
import com.driver.driverlibrary.util.DeviceUtil;
import com.driver.driverlibrary.util.SPUtil;
import com.driver.driverlibrary.widget.MaterialDialog;
import com.google.gson.Gson;
import com.huang.pyy.mododriverlibrary.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class MainView {

    /**
     * This value, 1 << 12 (4096), is the what of each message posted by both showNetFailDialog
     * overloads, so subscribers can pick them out.
     */
    public static final int EVENT_SHOW_ERROR = 1 << 12;
    private Activity mActivity;                     // 当前Activity
    private View mConsoleBtn;                       // 调试按钮
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private TextView mTips_tv;
    private Button mClearBtn;
    private TextView tv_memory;
    private String pkVersion;
    /**
     * This is the available memory read by the latest showDebug(true); the refresh thread
     * subtracts each new reading from it.
     */
    private long initialMemory;
    /**
     * This code ties together the thread's messages, the handler's check and the removeMessages
     * call in showDebug(false).
     */
    private final int REFRESH_MEMORY = 5;
    private String mDeviceId;
    /**
     * It guards against starting a second refresh thread; only showDebug(false) sets it back to
     * null.
     */
    private Thread mMemoryThread;                   // 内存刷新线程

    /**
     * The constructor only keeps the Activity; the widgets arrive later through the setters.
     */
    public MainView(Activity activity) {
        mActivity = activity;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs MainView, so that thread
     * needs a Looper and the label is updated on it. Returning false passes the message on to
     * Handler's default handleMessage, which does nothing.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_MEMORY) {
                // The update is skipped when there is no text or no label was supplied through
                // setDebugView.
                if (msg.obj != null) {
                    if (tv_memory != null) {
                        tv_memory.setText(msg.obj.toString());
                    }
                }
            }
            return false;
        }
    });

    /**
     * 设置调试View
     */
    public void setDebugView(TextView tv_memory, View btn_console, String pkVersion, String deviceId) {
        // This only stores references that showDebug reads, so call it first. pkVersion also
        // becomes the package version in the support payload, prefixed with "v".
        this.tv_memory = tv_memory;
        this.pkVersion = pkVersion;
        this.mConsoleBtn = btn_console;
        this.mDeviceId = deviceId;
    }


    /**
     * 设置Loading视图
     *
     * @param pb_progress   进度条
     * @param tx_progress   进度数字
     * @param status_tv_new 状态提示文字
     */
    public void setLoadingView(ProgressBar pb_progress, TextView tx_progress, TextView status_tv_new, Button btn_clear_trash) {
        // setLoadingProgress and enableRepairBtn use these widgets without null checks, so this
        // must run before them.
        mProgressBar = pb_progress;
        mProgressTv = tx_progress;
        mTips_tv = status_tv_new;
        mClearBtn = btn_clear_trash;
    }

    /**
     * 设置进度
     *
     * @param progress 进度值
     */
    public void setLoadingProgress(int progress) {
        // For example, 42 shows "42%" and sets the bar to 42. The text is not clamped, while
        // ProgressBar keeps its own value within its range.
        mProgressTv.setText(Integer.toString(progress) + "%");
        mProgressBar.setProgress(progress);
    }

    /**
     * 设置提示文字
     */
    public void setLoadingTips(int resid) {
        // A resource id of 0 names no resource and is ignored, as is a missing label.
        if ((resid != 0) && (mTips_tv != null)) {
            mTips_tv.setText(mActivity.getResources().getString(resid));
        }
    }

    /**
     * 显示调试界面
     */
    public void showDebug(boolean isDebug) {
        ConsoleLogUtil.setEnable(isDebug);
        if (isDebug) {
            ConsoleLogUtil.logI("包的版本号：" + pkVersion, "login", 0x2712);
            // A missing memory label stops setup before the console button, and a missing button
            // stops it before memory tracking. So no thread starts unless both widgets were
            // supplied.
            if (tv_memory == null) {
                return;
            }
            tv_memory.setVisibility(View.VISIBLE);
            if (mConsoleBtn == null) {
                return;
            }
            // 调试信息打印按钮可见
            mConsoleBtn.setVisibility(View.VISIBLE);
            mConsoleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开调试面板
                    ConsoleActivity.open(mActivity, 1);
                }
            });
            // This is reset on every call, even when a thread already runs, so a repeated
            // showDebug(true) rebases the shown usage to that moment.
            initialMemory = CommonUtil.getAvailMemory(mActivity.getApplicationContext());
            // One thread posts the memory every 10 seconds: a later showDebug(true) keeps it,
            // showDebug(false) interrupts it and it ends with the Activity.
            if (mMemoryThread != null) {
                return;
            }
            mMemoryThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // isDestroyed is checked only between 10-second sleeps, so the thread can
                    // outlive the Activity by up to one interval.
                    while (!mActivity.isDestroyed()) {
                        try {
                            Thread.sleep(10 * 1000L);
                            long currentMemory = CommonUtil.getAvailMemory(mActivity.getApplicationContext());  //获取剩余的内存
                            // If 1500 units were available at the start and 1300 are now, the
                            // difference of 200 is formatted. A larger current reading gives a
                            // negative difference.
                            String memory = "内存：" + CommonUtil.formatMemory(mActivity.getApplicationContext(), initialMemory -  currentMemory);
                            Message msg = Message.obtain();
                            msg.obj = memory;
                            msg.what = REFRESH_MEMORY;
                            mHandler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            });
            mMemoryThread.start();
        } else {
            if (mConsoleBtn != null) {
                mConsoleBtn.setVisibility(View.GONE);
            }
            if (tv_memory != null) {
                tv_memory.setVisibility(View.GONE);
            }
            if (mMemoryThread != null) {
                // Nulling the field lets a later showDebug(true) start a fresh thread.
                mMemoryThread.interrupt();
                mMemoryThread = null;
            }
            // This drops a refresh that is already queued, so the hidden label is not rewritten
            // afterwards.
            mHandler.removeMessages(REFRESH_MEMORY);
        }
    }

    /**
     * 显示网络错误提示框
     */
    public void showNetFailDialog(String msg, int eventType) {
        // Display is left to the EventBus subscriber that handles EVENT_SHOW_ERROR: the text goes
        // in obj and the caller's event type in arg1.
        Message message = Message.obtain();
        message.what = EVENT_SHOW_ERROR;
        message.obj = msg;
        message.arg1 = eventType;
        EventBus.getDefault().post(message);
    }

    public void showNetFailDialog(String msg) {
        // This works like the two-argument form, but arg1 stays 0 as cleared by Message.obtain().
        Message message = Message.obtain();
        message.what = EVENT_SHOW_ERROR;
        message.obj = msg;
        EventBus.getDefault().post(message);
    }

    /**
     * 显示错误提示框，可退出应用或打开客服
     **/
    private void showCustomerDialog(final String code) {
        // The dialog is built on a new thread that gets its own Looper through Looper.prepare.
        // Looper.loop at the end then blocks, dispatching that thread's messages while the dialog
        // is up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                new MaterialDialog(mActivity).builder()
                        .setTitle(mActivity.getString(R.string.tips_title))
                        .setMsg(code)
                        .setCancelable(false)
                        .setNegativeButton(mActivity.getString(R.string.tips_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 退出应用
                                mActivity.finish();
                                // finish alone would leave the process running; System.exit(0)
                                // ends it at once.
                                System.exit(0);
                            }
                        })
                        .setPositiveButton(mActivity.getString(R.string.service), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A random UUID is stored under "UID" only when none is cached, so
                                // later dialogs keep the same value.
                                if (TextUtils.isEmpty(SPUtil.getInstance(mActivity).getString("UID"))) {
                                    SPUtil.getInstance(mActivity).putString("UID", getMyUUID());
                                }
                                // 创建实体类
                                ConversationDataParam dataParam = new ConversationDataParam();
                                ConversationDataParam.GameUser gameUser = new ConversationDataParam.GameUser();
                                ConversationDataParam.GameUserRole gameUserRole = new ConversationDataParam.GameUserRole();
                                ConversationDataParam.Extra extra = new ConversationDataParam.Extra();
                                String param = "";
                                // 对参数进行处理
                                gameUser.id = "";
                                gameUser.gameId = SPUtil.getInstance(mActivity).getString("mGameId");
                                gameUser.gameAppId = "";
                                gameUser.sdkUserId = "";
                                String cacheOpenId = SPUtil.getInstance(mActivity).getString("mOpenId");
                                String deviceId = CommonUtil.getDeviceId(mActivity);
                                // The cached open id is used when present; otherwise the device id
                                // is the fallback.
                                if (TextUtils.isEmpty(cacheOpenId)) {
                                    gameUser.sdkOpenId = deviceId;
                                } else {
                                    gameUser.sdkOpenId = cacheOpenId;
                                }
                                gameUser.userType = "";
                                gameUser.isVip = "";
                                gameUser.channelName = "";
                                gameUser.channelId = SPUtil.getInstance(mActivity).getString("mChannelId");
                                String cacheLanguage = SPUtil.getInstance(mActivity).getString("LANGUAGE_CACHE");
                                //判断当前选择的语言是否为中文
                                if (cacheLanguage.contains("zh")) {
                                    gameUser.language = "zh_cn";
                                } else {//如果不是中文，就传缓存的语言
                                    gameUser.language = cacheLanguage;
                                }
                                //传入系统的语言文字
                                String sysLanguage = CommonUtil.getSysLanguage(mActivity);
                                // The system language gets the same mapping, while
                                // extra.phoneSystemLang below keeps the raw value.
                                if (sysLanguage.contains("zh")) {
                                    gameUser.sysLanguage = "zh_cn";
                                } else {
                                    gameUser.sysLanguage = sysLanguage;
                                }

                                // Fields with no source are set to empty strings rather than left
                                // null. Gson omits null fields by default, so these keys still
                                // appear in the JSON.
                                gameUserRole.id = "";
                                gameUserRole.gameId = SPUtil.getInstance(mActivity).getString("mGameId");
                                gameUserRole.roleId = SPUtil.getInstance(mActivity).getString("mRoleId");
                                gameUserRole.roleName = "";
                                gameUserRole.serverId = "";
                                gameUserRole.serverIndex = "";
                                gameUserRole.serverName = "";
                                gameUserRole.vipLevel = "";
                                gameUserRole.gameName = "";

                                extra.packageVersion = "v" + pkVersion;
                                extra.deviceId = mDeviceId;
                                extra.deviceName = DeviceUtil.getPhoneBrandModel();
                                extra.memoryState = DeviceUtil.getDeviceRam(mActivity);
                                extra.networkType = DeviceUtil
                                        .getDeviceNetworkType(mActivity);
                                extra.phoneSystemLang = CommonUtil.getSysLanguage(mActivity);
                                extra.phoneSystemVersion = DeviceUtil.getBuildVersion();

                                dataParam.gameUser = gameUser;
                                dataParam.gameUserRole = gameUserRole;
                                dataParam.extra = extra;
                                dataParam.isH5 = 1;

                                try {
                                    // Encoding lets the JSON sit in the query string. If encoding
                                    // fails, param stays empty and the page opens with an empty
                                    // data value.
                                    param = URLEncoder.encode(new Gson().toJson(dataParam), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The web view Activity is looked up by name at runtime. If
                                    // that class is not on the classpath, nothing opens and the
                                    // exception is only printed.
                                    Class clazz = Class.forName("com.gn.sdk.activity.ModoConversationWebviewActivity");
                                    Intent intent = new Intent(mActivity, clazz);
                                    intent.putExtra("url", "https://support.example/?data=" + param);
                                    mActivity.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setCancelable(true)
                        .show();
                Looper.loop();
            }
        }).start();
    }

    /**
     * 启用清除垃圾按钮
     */
    public void enableRepairBtn() {
        // 阿拉伯语言时隐藏此按钮
        mClearBtn.setVisibility(
                Locale.getDefault().getLanguage().startsWith("ar") ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 生成随机UUID
     */
    public static String getMyUUID() {
        // UUID.randomUUID gives a random version-4 UUID, rendered as 36 characters of hex digits
        // and dashes.
        return UUID.randomUUID().toString();
    }
}
