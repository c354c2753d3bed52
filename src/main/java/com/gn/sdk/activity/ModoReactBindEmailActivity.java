/*
 * Shows the React Native "bindEmailModal" screen for binding an email and passes its result back
 * to the caller. A static open method stores the caller's callback in a static field, records the
 * change flag through ModoUtil, and starts the activity with the event name, and in one variant a
 * parameter, as intent extras. At startup the delegate builds launch options from the base bundle,
 * the stored user token and those extras. Messages from the React side reach onEvenMainThread as
 * JSON and either close the screen or go to the stored callback. Because the callback is static,
 * each open call replaces the one that earlier screens report to.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.driver.driverlibrary.bean.EventBean;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.bean.ModoUserinfo;
import com.gn.sdk.contents.EventBusContents;
import com.gn.sdk.contents.ModoUtil;
import com.gn.sdk.util.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactBindEmailActivity extends ModoReactBaseActivity {
  /**
   * Shared by every instance and overwritten on each open call; when it is null, bind results and
   * returned emails are dropped.
   */
  private static ModoReactBindEmailActivity.ModoEventCallback modoEventCallback;

  public static void open(Context context, String event, ModoReactBindEmailActivity.ModoEventCallback callback, Boolean isChange) {
    modoEventCallback = callback;
    Intent intent = new Intent(context, ModoReactBindEmailActivity.class);
    ModoUtil.setIsChange(isChange);
    intent.putExtra("sdk_event",event);
    safedk_ModoReactBindEmailActivity_startActivity_be9905ee8438a5cf86b2bfdee0b37929(context, intent);
  }
  /**
   * Same as the string variant, but it also passes the bean's param; the other variant leaves the
   * "param" launch option null.
   */
  public static void open(Context context, EventBean eventBean, ModoReactBindEmailActivity.ModoEventCallback callback, Boolean isChange) {
    modoEventCallback = callback;
    Intent intent = new Intent(context, ModoReactBindEmailActivity.class);
    ModoUtil.setIsChange(isChange);
    intent.putExtra("sdk_event",eventBean.getEvent());
    intent.putExtra("param",eventBean.getParam());
    safedk_ModoReactBindEmailActivity_startActivity_be9905ee8438a5cf86b2bfdee0b37929(context, intent);
  }

  @Override
  protected void onEvenMainThread(int type, Object msg) {
    if (type == EventBusContents.EVENT_RN) {
      // The message must be a JSON object shaped like {"event": name, "data": {...}}; anything
      // else makes the parser or getAsJsonObject throw.
      JsonObject msgJsonObject = new JsonParser().parse(msg.toString()).getAsJsonObject();
      String eventName = msgJsonObject.get("event").getAsString();
      switch (eventName) {
        case BINDCLOSE:
          finish();
          break;
        // The bind result carries no email, so success is reported with an empty string;
        // data.success chooses between success and fail.
        case BINDEMAILRES:
          JsonObject data = msgJsonObject.get("data").getAsJsonObject();
          boolean success = data.get("success").getAsBoolean();
          if (modoEventCallback != null){
            if (success){
              modoEventCallback.success("");
            }else{
                modoEventCallback.fail();
            }
          }
          break;
        // Hands data.email to success without closing the screen, so the React side decides when
        // to send bindClose.
        case RETURNEMAIL:
          JsonObject emailData = msgJsonObject.get("data").getAsJsonObject();
          String email = emailData.get("email").getAsString();
          if (modoEventCallback != null){
              modoEventCallback.success(email);
          }
        break;
      }
    }
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        // Starts from the base bundle; the token is added only when the user JSON stored under
        // "local_user" is non-empty, otherwise the screen gets no token.
        Bundle bundle = getLanchBundle();
        final String USER_KEY = "local_user";
        SPUtil sputil = SPUtil.getInstance(ModoReactBindEmailActivity.this);
        String userData = sputil.getString(USER_KEY);
        if (!TextUtils.isEmpty(userData)) {
          // Fastjson maps the stored JSON onto ModoUserinfo, and only its token is used here.
          ModoUserinfo userinfo = JSON.parseObject(userData, ModoUserinfo.class);
          bundle.putString("token", userinfo.getToken());
        }

        String event = getIntent().getStringExtra("sdk_event");
        String param = getIntent().getStringExtra("param");
        bundle.putString("type",event);
        bundle.putString("param",param);

        // Always "1" here, so the shared React bundle can tell this screen apart.
        bundle.putString("isBindEmail","1");
        return bundle;
      }

      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(ModoReactBindEmailActivity.this);
      }
    };
  }

  /**
   * Returns without doing anything when the intent is null; otherwise the intent is passed to the
   * imported ad-click detection before the activity starts.
   */
  public static void safedk_ModoReactBindEmailActivity_startActivity_be9905ee8438a5cf86b2bfdee0b37929(Context p0, Intent p1) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactBindEmailActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
    if (p1 == null) {
      return;
    }
    BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
    p0.startActivity(p1);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent me) {
    // Each touch is reported to the imported touch detection first, then handled as usual.
    DetectTouchUtils.activityOnTouch("com.facebook.react", me);
    return super.dispatchTouchEvent(me);
  }

  @Override
  public String getMainComponentName() {
    // Has to match the component name that the JS bundle registers, or the screen has nothing to
    // render.
    return "bindEmailModal";
  }

  public interface ModoEventCallback{
    void success(String email);
    void fail();
  }
  private static final String BINDCLOSE = "bindClose";
  private static final String RETURNEMAIL =  "returnEmail";
  private static final String BINDEMAILRES =  "bindEmailRes";
}
