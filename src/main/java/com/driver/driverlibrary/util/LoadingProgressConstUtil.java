package com.driver.driverlibrary.util;

/**
 * Loading progress values in order; each phase must stay within its range so the bar never moves
 * backward.
 */
public final class LoadingProgressConstUtil {
    // 请求 App 配置信息 0~9 进度
    public static final int LOADING_QUERY_APP_CONFIG_MAX = 9;
    // 请求 App 配置信息成功 10
    public static final int LOADING_QUERY_APP_CONFIG_SUCCESS = 10;
    // App 配置为 RN，用户登录成功回调 11~19 进度
    public static final int LOADING_LOGIN_RN_MIN = 11;
    public static final int LOADING_LOGIN_RN_MAX = 19;
    // App 配置为 RN，用户登录成功回调结束 20
    public static final int LOADING_LOGIN_RN_SUCCESS = 20;
    // 查询游戏信息进度 21~29
    public static final int LOADING_QUERY_GAME_INFO_MIN = 21;
    public static final int LOADING_QUERY_GAME_INFO_MAX = 29;
    // 查询游戏信息结束 30
    public static final int LOADING_QUERY_GAME_INFO_SUCCESS = 30;
    // 通过appId 登录的进度条 31~39
    public static final int LOADING_LOGIN_BY_APP_ID_MIN = 31;
    public static final int LOADING_LOGIN_BY_APP_ID_MAX = 39;
    // 结束 40
    public static final int LOADING_LOGIN_BY_APP_ID_SUCCESS = 40;
    // 游戏资源下载进度 41~50
    public static final int LOADING_DOWNLOAD_MAX = 50;
    // 游戏解压进度 51~60
    public static final int LOADING_UNZIP_MAX = 60;
    // 游戏资源下载进度最大 61~90
    public static final int LOADING_MAX = 90;
    // 游戏加载进度完成 99 为完全完成，游戏开始
    public static final int LOADING_FINISHED = 99;
}
