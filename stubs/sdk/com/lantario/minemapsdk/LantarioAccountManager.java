package com.lantario.minemapsdk;

import android.content.Context;

/** Stand-in for the map SDK's account manager (map service, not served): keeps the application context and key. */
public class LantarioAccountManager {
    private static LantarioAccountManager instance;
    private final Context context;
    private final String token;

    private LantarioAccountManager(Context context, String token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public static LantarioAccountManager getInstance(Context context, String token) {
        instance = new LantarioAccountManager(context, token);
        return instance;
    }

    public static Context getApplicationContext() {
        return instance.context;
    }
}
