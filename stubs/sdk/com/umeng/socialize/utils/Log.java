package com.umeng.socialize.utils;

/** Stand-in for Umeng share's log helper (sign-in and share service, not served): hands on to android.util.Log. */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
