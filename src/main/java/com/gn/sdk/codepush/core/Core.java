/*
 * Process-wide hub holding one shared static Emitter and the application Context. The lifecycle
 * hooks forward Activity events as named events on that emitter, with the Activity as data.
 * New-intent and window-focus events instead send a small wrapper object, so listeners get both
 * values at once. Listeners added to Core.emitter receive each event at once, on the calling
 * thread: every-event listeners first, then that name's listeners in the order they were added.
 * Nothing is sent until the host calls these methods.
 */
package com.gn.sdk.codepush.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一些核心功能（事件发射器、上下文信息）
 */
public class Core {
    /** 全局发射器 **/
    public static Emitter emitter = new Emitter();
    /** 全局上下文 **/
    public static Context appContext;
    //global event types
    public static String ON_PAUSE = "ON_PAUSE";
    public static String ON_RESUME = "ON_RESUME";
    public static String ON_BACK = "ON_BACK";
    public static String ON_DESTROY = "ON_DESTROY";
    public static String ON_NEW_INTENT = "ON_NEW_INTENT";
    public static String ON_WINDOW_FOCUS = "ON_WINDOW_FOCUS";
    //global listenerAdapter
    public static String ON_UPDATE_BUNDLE = "ON_UPDATE_BUNDLE";
    public static String RN_LOAD_SUCCESS = "RN_LOAD_SUCCESS";

    /** 传递生命周期方法 **/
    public static void pause(Activity activity){ Core.emitter.emit(Core.ON_PAUSE,activity); } //暂停
    public static void resume(Activity activity){ Core.emitter.emit(Core.ON_RESUME,activity); } //继续
    public static void backPress(Activity activity){ Core.emitter.emit(Core.ON_BACK,activity); } //返回
    public static void destroy(Activity activity){ Core.emitter.emit(Core.ON_DESTROY,activity); } //销毁
    //新的意图
    public static void onNewIntent(Activity activity, Intent intent){
        Core.emitter.emit(Core.ON_NEW_INTENT,new Data_new_intent(activity,intent));
    }
    public static void setOnWindowFocus(Activity activity,boolean foucs){
        Core.emitter.emit(Core.ON_WINDOW_FOCUS,new Data_window_focus(activity,foucs));
    }
    /** ON_NEW_INTENT 参数类型 **/
    public static class Data_new_intent{
        public Data_new_intent(Activity activity, Intent intent){
            this.activity = activity;
            this.intent = intent;
        }
        /**
         * Marked transient so a serializer that honours the modifier skips the Activity and keeps
         * only the Intent.
         */
        public transient Activity activity;//当前Activity
        public Intent intent;//当前意图
    }
    /** ON_WINDOW_FOCUS 参数类型 **/
    public static class Data_window_focus{
        public Data_window_focus(Activity activity, boolean foucs){
            this.activity = activity;
            this.foucs = foucs;
        }
        public transient Activity activity;//当前Activity
        public boolean foucs;//是否获得焦点
    }
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Must be called before getAppContext is used, since until then the field holds null.
     */
    public static void setAppContext(Context appContext) {
        Core.appContext = appContext;
    }
}
