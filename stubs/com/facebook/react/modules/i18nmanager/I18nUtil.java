// Stand-in for React Native (no JS engine runs here): the right-to-left switches, kept in SharedPreferences.
package com.facebook.react.modules.i18nmanager;

import android.content.Context;

public class I18nUtil {

    private static final String PREFS = "rn_i18n";
    private static final String KEY_ALLOW_RTL = "allowRTL";
    private static final String KEY_FORCE_RTL = "forceRTL";
    private static final I18nUtil sInstance = new I18nUtil();

    public static I18nUtil getInstance() {
        return sInstance;
    }

    public void allowRTL(Context context, boolean allowRTL) {
        put(context, KEY_ALLOW_RTL, allowRTL);
    }

    public void forceRTL(Context context, boolean forceRTL) {
        put(context, KEY_FORCE_RTL, forceRTL);
    }

    /**
     * Right to left when RTL is both allowed and forced.
     */
    public boolean isRTL(Context context) {
        return get(context, KEY_ALLOW_RTL) && get(context, KEY_FORCE_RTL);
    }

    private void put(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    private boolean get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
