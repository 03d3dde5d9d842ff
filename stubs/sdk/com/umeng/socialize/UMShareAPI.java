package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Umeng share's entry point (sign-in and share service, not served): one instance per
 * process. getPlatformInfo signs this device in (openid, unionid and name derived from its Android
 * id) and keeps the platform authorized until deleteOauth.
 */
public class UMShareAPI {
    /** The action number reported with a user-info answer. */
    private static final int ACTION_INFO = 2;
    /** The action number reported when a sign-in is deleted. */
    private static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;
    private final Context context;
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Answers onStart then onComplete with openid, unionid and name for this device. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = deviceId(activity != null ? activity : context);
        final Map<String, String> data = new HashMap<>();
        data.put("openid", "o" + hash("openid:" + platform + ":" + device).substring(0, 27));
        data.put("unionid", "u" + hash("unionid:" + device).substring(0, 27));
        data.put("name", "微信用户" + hash("name:" + device).substring(0, 4));
        synchronized (authorized) {
            authorized.add(platform);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onComplete(platform, ACTION_INFO, data);
                }
            }
        });
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        synchronized (authorized) {
            return authorized.contains(platform);
        }
    }

    /** Forgets the sign-in of platform and reports onComplete with an empty map when a listener is given. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        synchronized (authorized) {
            authorized.remove(platform);
        }
        if (listener != null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
                }
            });
        }
    }

    /** Results are reported straight to the listeners, so no flow waits for an activity result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Runs r now on the main thread, or posts it there from another thread. */
    static void deliver(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private static String deviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? Build.FINGERPRINT : id;
    }

    private static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
