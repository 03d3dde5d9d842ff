/*
 * Wraps the app's private "config" SharedPreferences, reached through BaseApplication on every
 * call. Reads take a default value. put stores Integer and Boolean natively and everything else as
 * String.valueOf text, so a Long must be read back with getString and a null value is stored as
 * "null". Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.example.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.baselibrary.base.BaseApplication;

/**
 * 本地配置（SharedPreferences）
 */
public class PreferUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
