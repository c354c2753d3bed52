// Stand-in for React Native (no JS engine runs here): the right-to-left switches; no JS layout runs here to apply them.
package com.facebook.react.modules.i18nmanager;

import android.content.Context;

public class I18nUtil {

    private static final I18nUtil sInstance = new I18nUtil();

    public static I18nUtil getInstance() {
        return sInstance;
    }

    /**
     * Both switches are ignored here; React Native saves them in shared preferences.
     */
    public void allowRTL(Context context, boolean allowRTL) {
    }

    public void forceRTL(Context context, boolean forceRTL) {
    }
}
