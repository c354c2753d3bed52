/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every write uses apply,
 * which updates memory at once and reaches disk in the background, so a read right after a put
 * already sees the new value.
 */
package com.driver.driverlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's shared preferences, one file for the driver library and the SDK (whose SPUtil extends this one).
 * A missing string reads as "" and a missing string set as an empty set.
 */
public class SPUtil {
    private static final String SP_NAME = "modo_sp";
    private final SharedPreferences mSp;

    protected SPUtil(Context context) {
        // Uses the application context, so holding the preferences does not keep an activity
        // alive.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        // Builds a new wrapper on each call. The system caches the SharedPreferences object per
        // file name, so all instances share the same state.
        return new SPUtil(context);
    }

    public boolean containsKey(String key) {
        return mSp.contains(key);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public Set<String> getStringSet(String key) {
        // Copies the stored set because the one SharedPreferences returns must not be modified;
        // callers may change the copy freely.
        return new HashSet<>(mSp.getStringSet(key, new HashSet<String>()));
    }

    public void putStringSet(String key, Set<String> values) {
        mSp.edit().putStringSet(key, values).apply();
    }
}
