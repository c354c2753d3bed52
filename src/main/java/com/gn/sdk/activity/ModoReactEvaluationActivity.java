/*
 * Shows the React Native "evaluation" prompt that asks the user to rate the game. open puts the
 * evaluation bean and game name in static fields instead of intent extras, so the launch options
 * use whatever the latest open call set. Events from the React side open the rating flow through
 * ScoreActivity.rateNow, close the prompt, or open customer service; each of the three then
 * finishes the screen. getApplicationName reads the app label from the package manager and returns
 * an empty string on failure.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.bean.EvaluateBean;
import com.gn.sdk.contents.EventBusContents;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactEvaluationActivity extends ModoReactBaseActivity {
  /**
   * Static; when it is null, evaluateType, copywriting and imgUrl are not added to the launch
   * options.
   */
  private static EvaluateBean evaluateBean;
  private static String gameName;

  public static void open(Context context, EvaluateBean bean, String game) {
    Intent intent = new Intent(context, ModoReactEvaluationActivity.class);
    evaluateBean = bean;
    gameName = game;
    safedk_ModoReactEvaluationActivity_startActivity_076898b02d93d35b18e86af19acc23dc(context, intent);
  }

  @Override
  protected void onEvenMainThread(int type, Object msg) {
    if (type == EventBusContents.EVENT_RN) {
      JsonObject msgJsonObject = new JsonParser().parse(msg.toString()).getAsJsonObject();
      String eventName = msgJsonObject.get("event").getAsString();
      switch (eventName) {
        case EVALUATION_GO:
          // Starts the rating flow with this activity before closing, so the prompt does not stay
          // behind it.
          ScoreActivity.rateNow(this);
          finish();
          break;
        case EVALUATION_CLOSE:
          finish();
          break;
        case SHOW_CUSTOMER_SERVICE:
          // Unlike the error toast screen, there is no network check here before customer service
          // opens.
          showCustomerService(msg);
          finish();
          break;
      }
    }
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        Bundle bundle = getLanchBundle();
        if (evaluateBean != null) {
          bundle.putInt("evaluateType", evaluateBean.getEvaluateType());
          bundle.putStringArrayList("copywriting", evaluateBean.getCopywriting());
          bundle.putString("imgUrl", evaluateBean.getImgUrl());
        }
        // Always added, even when the stored game name is null.
        bundle.putString("game", gameName);
        return bundle;
      }
      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(ModoReactEvaluationActivity.this);
      }
    };
  }

  /**
   * Returns without doing anything on a null intent; otherwise the intent goes to the imported
   * ad-click detection before the activity starts.
   */
  public static void safedk_ModoReactEvaluationActivity_startActivity_076898b02d93d35b18e86af19acc23dc(Context p0, Intent p1) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactEvaluationActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
    if (p1 == null) {
      return;
    }
    BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
    p0.startActivity(p1);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent me) {
    DetectTouchUtils.activityOnTouch("com.facebook.react", me);
    return super.dispatchTouchEvent(me);
  }

  @Override
  public String getMainComponentName() {
    // Has to match the component name that the JS bundle registers.
    return "evaluation";
  }


  /**
   * Looks up this package's ApplicationInfo and returns its label; any exception, including a
   * failed cast, is logged and gives "".
   */
  public String getApplicationName() {
    PackageManager packageManager = getApplicationContext().getPackageManager();
    try {
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),0);
      return (String) packageManager.getApplicationLabel(applicationInfo);
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
  }

  private static final String EVALUATION_GO = "evaluationGo";
  private static final String EVALUATION_CLOSE = "evaluationClose";
  private static final String SHOW_CUSTOMER_SERVICE = "showCustomerService";
}
