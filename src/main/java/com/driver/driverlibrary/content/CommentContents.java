/*
 * Groups shared string constants: key strings, user-facing error messages that carry numbered
 * error codes, and event or flag names.
 */
package com.driver.driverlibrary.content;

/**
 * Every field is a compile-time constant, so referencing classes inline the value, and changing
 * one requires those callers to be recompiled.
 */
public class CommentContents {
    /**
     * The first five key values equal their constant names, so the name and the string it yields
     * match.
     */
    public static final String GAMEID_CACHE = "GAMEID_CACHE";
    public static final String LANGUAGE_CACHE = "LANGUAGE_CACHE";
    public static final String AREA_CACHE = "AREA_CACHE";
    public static final String TYPE_CACHE = "TYPE_CACHE";
    public static final String CUS_GAME_ID = "CUS_GAME_ID";
    public static final String INIT_FAILED = "SDK initialization failed, please restart or contact customer service! Error code 101 Error";
    /**
     * The only message here written in Chinese; the others are English.
     */
    public static final String INIERNET_FAILED = "网络错误，请检查网络";
    public static final String ON_ERROR = "Game engine initialization failed, please restart or contact customer service! Error code 102 Error";
    public static final String GOOGLE_LOGIN_FAILED = "Account login failed, please restart or contact customer service! Error code 104 Error";
    public static final String GAME_DOWNLOAD_START = "gameDownloadStart";
    public static final String GAME_DOWNLOAD_SUC = "gameDownloadSuc";
    public static final String CLEAR_CACHE_PATH_TARGET_VERSION_CODE_37 = "clear_cache_path_target_version_code_37";
    public static final String IS_CODEPUSH_KEY = "IS_CODEPUSH";
}
