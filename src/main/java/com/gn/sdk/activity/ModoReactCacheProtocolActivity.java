/*
 * Shows the React Native "cacheProtocol" screen, where the user gives consent for data use by
 * region. open keeps the listener and region in static fields and starts the activity; with a null
 * listener it returns early, so the listener is always set when events arrive. getLanchBundle adds
 * the game name and a JSON list of regions, and the delegate uses that bundle as its launch
 * options. protocolContiune events report the region and the user's choice to the listener, and
 * protocolClose asks the listener to finish. The activity never calls finish itself, so closing
 * the screen is up to the listener.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.gn.sdk.R;
import com.gn.sdk.contents.EventBusContents;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.ArrayList;
import java.util.List;

public class ModoReactCacheProtocolActivity extends ModoReactBaseActivity {
  protected static ModoRNCacheProtocolListener mListener;


  public static final String AREA_CALIFORNIA = "California";
  public static final String AREA_EU         = "EU";
  /**
   * An empty string stands for any other region; for it, no region is sent and the choice is
   * reported as false.
   */
  public static final String AREA_OTHER      = "";          //其他地区

  /**
   * Static, so it keeps the region from the latest open call; it starts as AREA_OTHER.
   */
  protected static String mArea = AREA_OTHER;//地区

  public static void open(Context context, String area, ModoRNCacheProtocolListener listener){
    if(listener == null) return;

    mListener   = listener;
    mArea       = area;

    Intent intent = new Intent(context, ModoReactCacheProtocolActivity.class);
    safedk_ModoReactCacheProtocolActivity_startActivity_01cd7e754dec98411f3ac92780d50d22(context, intent);
  }


  @Override
  protected void onEvenMainThread(int type, Object msg) {
    if (type == EventBusContents.EVENT_RN) {
      JsonObject msgJsonObject = new JsonParser().parse(msg.toString()).getAsJsonObject();
      String eventName = msgJsonObject.get("event").getAsString();

      switch (eventName) {
        case "protocolContiune":
          //同意协议后，游戏回调
          JsonObject data  = msgJsonObject.get("data").getAsJsonObject();
          // EU is checked before California, so data holding both keys reports only EU; for
          // example {"EU":true} gives callback(mActivity, this, "EU", true).
          if(data.get(AREA_EU) != null){
            boolean choice = data.get(AREA_EU).getAsBoolean();
            mListener.callback(mActivity, this, AREA_EU, choice);
          }else if(data.get(AREA_CALIFORNIA) != null){
            boolean choice = data.get(AREA_CALIFORNIA).getAsBoolean();
            mListener.callback(mActivity, this, AREA_CALIFORNIA, choice);
          }else{
            mListener.callback(mActivity, this, AREA_OTHER, false);
          }
          break;
        case "protocolClose":
          // Passes the context and this screen so the listener can close it.
          mListener.finish(mActivity, this);
          break;
      }
    }
  }
  @Override
  public Bundle getLanchBundle() {
    Bundle bundle = super.getLanchBundle();
    bundle.putString("gameName", mActivity.getResources().getString(R.string.app_name));
    // Builds areaTypes as a JSON array: "EU" becomes ["EU"], and AREA_OTHER becomes the empty
    // array "[]".
    if(!TextUtils.equals(mArea, AREA_OTHER)){
      List<String> areaList = new ArrayList<>();
      areaList.add(mArea);
      bundle.putString("areaTypes", new Gson().toJson(areaList));
    }else{
      bundle.putString("areaTypes", "[]");
    }
    Log.d("TAG", "getLaunchOptions: "+ bundle.toString());
    return bundle;
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        // Returns the bundle from the override above, which adds the game name and areaTypes.
        return getLanchBundle();
      }
      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(ModoReactCacheProtocolActivity.this);
      }
    };
  }

  public static void safedk_ModoReactCacheProtocolActivity_startActivity_01cd7e754dec98411f3ac92780d50d22(Context p0, Intent p1) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/gn/sdk/activity/ModoReactCacheProtocolActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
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
    return "cacheProtocol";
  }


  /**
   * Tells the listener which region was consented and whether use of the user's data is allowed,
   * with the screen object so the listener can close it.
   */
  public interface ModoRNCacheProtocolListener{
    /**
     * 是否同意显示
     */
    void callback(Context context, Object screen, String area, boolean hasAllowUseMyData);
    void finish(Context context, Object screen);
  }
}
