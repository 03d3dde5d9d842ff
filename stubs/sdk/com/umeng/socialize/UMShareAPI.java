package com.umeng.socialize;

import android.content.Context;

/** Stand-in for Umeng share's entry point (sign-in and share service, not served): one instance per process. */
public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }
}
