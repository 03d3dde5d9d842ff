package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the JPush SDK (push service, not served by Maven Central): keeps the debug flag and
 * gives the device a registration id made from its Android id once init has run.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        registrationId = "jpush-" + (androidId == null ? context.getPackageName() : androidId);
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
