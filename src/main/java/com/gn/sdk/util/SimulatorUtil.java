package com.gn.sdk.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Tells an emulator from a phone by the marks that emulator images leave in the build.
 */
public class SimulatorUtil {

    public static boolean isSimulator(Context context) {
        String fingerprint = Build.FINGERPRINT.toLowerCase(Locale.ROOT);
        String model = Build.MODEL.toLowerCase(Locale.ROOT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("emulator") || model.contains("android sdk built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.startsWith("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }
}
