package com.driver.driverlibrary.bean;

/**
 * Desc: reactNative页面控制属性
 */
public class NativeConfigBean {
    public boolean immersiveMode;
    public boolean useCutout;
    public boolean clearCache;           //是否清除缓存
    public boolean disableNativeRender;  //是否禁用原生填充
    public boolean isShowGameLog;
    public boolean isShowLoginLog;
    public boolean androidBtnBack;
    /**
     * Timeout value whose unit is not fixed by this class.
     */
    public int loadingTimeout;
    //日志相关配置
    public int fpsLogTime;              //监控FPS的时间，单位:秒。0:不启动监控，正数:表示启动时间。
    public boolean showFPS;             //是否显示FPS单位： boolean 默认为false（不显示）

    /**
     * When false, which is the default, native reporting is used instead of web reporting.
     */
    public boolean webRechargeReportMobGame = false; //是否使用web上报移动go游戏数据 默认false  使用原生上报
    public boolean useOldWebSocketMode = false;    // 是否启用老的游戏webSocket关闭模式，默认false
    /**
     * Base retry timeout after webSocket onclose; defaults to 20.
     */
    public int delayMs4WebSocketOnClose = 20;//webSocket.onclose（）事件后 重试timeout的基准时间
}
