package com.lidroid.xutils.util;

import android.util.Log;

/** Stand-in for xUtils' LogUtils (not served): writes to android.util.Log under the tag "xUtils". */
public class LogUtils {
    public static void e(String msg) {
        Log.e("xUtils", msg);
    }

    public static void i(String msg) {
        Log.i("xUtils", msg);
    }
}
