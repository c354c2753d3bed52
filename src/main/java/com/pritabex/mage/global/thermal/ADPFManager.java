/*
 * Turns Android thermal status changes into readable labels and passes them to one app listener,
 * and reports the current thermal headroom as text. A caller registers this object with
 * PowerManager through registerListener and sets the app listener. Later it calls
 * unregisterListener on the same instance so that this object is the one removed. Status listening
 * needs API 29 and headroom needs API 31; on older systems the methods return false or the text
 * Null.
 */
package com.pritabex.mage.global.thermal;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

public class ADPFManager implements PowerManager.OnThermalStatusChangedListener {

    private static final String TAG = "ADPFManager";

    public interface ThermalStatusChangedListener {
        void onThermalStatusChanged(String thermalStatus);
    }

    /**
     * Single listener slot: setting a new one replaces the old, and with null the status is still
     * mapped but forwarded nowhere.
     */
    private ThermalStatusChangedListener mThermalStatusChangedListener;

    @Override
    public void onThermalStatusChanged(int status) {
        // An unknown status falls to the default branch, so the listener then receives an empty
        // string rather than a label.
        String thermalStatus = "";
        // Each label joins the constant's name with its number, e.g. status 3 becomes
        // THERMAL_STATUS_SEVERE[3]; only levels 0 to 3 are also logged.
        switch (status) {
            case PowerManager.THERMAL_STATUS_NONE:
                thermalStatus = "THERMAL_STATUS_NONE[0]";
                Log.i(TAG, "== 没有热问题 == ");
                break;
            case PowerManager.THERMAL_STATUS_LIGHT:
                thermalStatus = "THERMAL_STATUS_LIGHT[1]";
                Log.i(TAG, " == 设备温度较高，但仍在正常范围内 == ");
                break;
            case PowerManager.THERMAL_STATUS_MODERATE:
                thermalStatus = "THERMAL_STATUS_MODERATE[2]";
                Log.i(TAG, " == 设备温度中等，可能需要采取一些措施来降低温度 == ");
                break;
            case PowerManager.THERMAL_STATUS_SEVERE:
                thermalStatus = "THERMAL_STATUS_SEVERE[3]";
                Log.i(TAG, " == 设备温度过高，可能需要立即采取措施以避免过热 == ");
                break;
            case PowerManager.THERMAL_STATUS_CRITICAL:
                thermalStatus = "THERMAL_STATUS_CRITICAL[4]";
                break;
            case PowerManager.THERMAL_STATUS_EMERGENCY:
                thermalStatus = "THERMAL_STATUS_EMERGENCY[5]";
                break;
            case PowerManager.THERMAL_STATUS_SHUTDOWN:
                thermalStatus = "THERMAL_STATUS_SHUTDOWN[6]";
                break;
            default:
                break;
        }
        if (mThermalStatusChangedListener != null) {
            mThermalStatusChangedListener.onThermalStatusChanged(thermalStatus);
        }
    }

    /**
     * Returns true on API 29 and up even when no PowerManager is found and nothing is added, so
     * true only means the API level allows listening.
     */
    public boolean registerListener(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                powerManager.addThermalStatusListener(this);
            }
            return true;
        } else {
            return false;
        }
    }

    public String getHeadRoom(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A forecast of 0 seconds asks for the headroom right now; the float is turned into
            // its plain text form, e.g. 0.75 becomes "0.75".
            float headRoom = powerManager.getThermalHeadroom(0);
            Log.d(TAG, "Thermal Headroom：" + headRoom);
            return "" + headRoom;
        }
        return "Null";
    }

    /**
     * Removes this same instance; the context only serves to look up PowerManager, and the return
     * value follows the API level as in registerListener.
     */
    public boolean unregisterListener(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                powerManager.removeThermalStatusListener(this);
            }
            return true;
        } else {
            return false;
        }
    }

    public void setThermalStatusChangedListener(ThermalStatusChangedListener listener) {
        mThermalStatusChangedListener = listener;
    }

    protected native void nativeThermalStatusChanged(int status);

    protected native void nativeRegisterThermalStatusListener();

    protected native void nativeUnregisterThermalStatusListener();
}
