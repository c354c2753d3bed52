/*
 * Shows the React Native "errorToast" screen, which displays an error and offers ways to recover.
 * open stores the callback in a static field and passes the error text and repair flag as intent
 * extras, which the delegate copies into instance fields while building launch options. Events
 * from the React side close the screen, open customer service, request a repair or request a
 * reload. The last three need a network connection; without one a net_error toast is shown and the
 * screen stays open. Repair and reload leave the screen open, so only close and customer service
 * finish it.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.driver.driverlibrary.util.CommonUtil;
import com.driver.driverlibrary.util.ToastUtil;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.R;
import com.gn.sdk.contents.EventBusContents;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactErrorToastActivity extends ModoReactBaseActivity {
  /**
   * Static and replaced by each open call; while it is null, repair and reload events do nothing.
   */
  private static ModoReactErrorToastActivity.ReactErrorToastCallback mCallback;
  /**
   * Filled from the intent while launch options are built; stays null if there is no intent or no
   * extra.
   */
  private String needRepair;
  private String mErrorInfo;

  public static void open(Context context, String erroInfo, String isNeedRepair, ModoReactErrorToastActivity.ReactErrorToastCallback callback) {
    mCallback = callback;
    Intent intent = new Intent(context, ModoReactErrorToastActivity.class);
    intent.putExtra("errorInfo",erroInfo);
    intent.putExtra("needRepair",isNeedRepair);
    safedk_ModoReactErrorToastActivity_startActivity_2e2980e35ceb24f66261975c901edd60(context, intent);
  }

  @Override
  protected void onEvenMainThread(int type, Object msg) {
    if (type == EventBusContents.EVENT_RN) {
      JsonObject msgJsonObject = new JsonParser().parse(msg.toString()).getAsJsonObject();
      String eventName = msgJsonObject.get("event").getAsString();
      switch (eventName) {
        case ERROR_TOAST_CLOSE:
          finish();
          break;
        case SHOW_CUSTOMER_SERVICE:
          // Customer service opens only when online, and the screen then finishes; offline it only
          // shows a toast.
          if (CommonUtil.isNetworkConnected(this)) {
            showCustomerService(msg);
            finish();
          } else {
            ToastUtil.showMsg(this, this.getResources().getString(R.string.net_error));
          }

          break;
        case REPAIR:
          // With no callback the event is ignored, and no offline toast appears either.
          if (mCallback != null) {
            if (CommonUtil.isNetworkConnected(this)) {
              mCallback.repair();
            } else {
              ToastUtil.showMsg(this, this.getResources().getString(R.string.net_error));
            }
          }
          break;
        case RELOAD:
          if (mCallback != null) {
            if (CommonUtil.isNetworkConnected(this)) {
              mCallback.reloadApp();
            } else {
              ToastUtil.showMsg(this, getResources().getString(R.string.net_error));
            }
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
        Intent intent = getIntent();
        if (intent != null) {
          mErrorInfo = intent.getStringExtra("errorInfo");
          needRepair = intent.getStringExtra("needRepair");
        }
        // Copies the base bundle, then adds the two values read from the intent above, even when
        // they are null.
        Bundle bundle = getLanchBundle();
        bundle.putString("errorInfo", mErrorInfo);
        bundle.putString("needRepair", needRepair);
        return bundle;
      }
      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(ModoReactErrorToastActivity.this);
      }
    };
  }

  /**
   * Returns without doing anything on a null intent; otherwise the intent goes to the imported
   * ad-click detection before the activity starts.
   */
  public static void safedk_ModoReactErrorToastActivity_startActivity_2e2980e35ceb24f66261975c901edd60(Context p0, Intent p1) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactErrorToastActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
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
    return "errorToast";
  }

  public interface ReactErrorToastCallback{
    void repair();
    void reloadApp();
  }

  private static final String ERROR_TOAST_CLOSE = "errorToastClose";
  private static final String SHOW_CUSTOMER_SERVICE = "showCustomerService";
  private static final String REPAIR = "repair";
  private static final String RELOAD = "reload";
}
