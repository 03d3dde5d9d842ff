package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for Umeng's common SDK (analytics set-up; its jar fails the JVM's verifier): keeps the app key. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;

    public static void init(Context context, int deviceType, String pushSecret) {
        appKey = pushSecret;
    }
}
