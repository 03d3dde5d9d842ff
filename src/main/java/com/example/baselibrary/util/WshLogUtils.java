/*
 * Thin wrapper that forwards info-level messages unchanged to android.util.Log.i.
 */
package com.example.baselibrary.util;

import android.util.Log;

/**
 * 日志
 */
public class WshLogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
