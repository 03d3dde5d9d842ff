/*
 * Builds explicit or action intents and starts them. Most helpers go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK for a non-Activity Context, since starting an activity from such a
 * context without that flag throws. startAtyForResult and startDialNumberIntent call their
 * Activity directly instead.
 */
package com.example.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.Serializable;
import java.util.List;

/**
 * 界面跳转
 */
public class IntentUtils {

    /**
     * 非Activity的Context（如广播接收者拿到的Context）启动界面时需新任务标志
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startAty(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, int requestCode) {
        // Does not go through start: startActivityForResult is an Activity method and the new-task
        // flag is never added here.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startAtyWithParams(Context context, Class<?> cls, List<ParamUtils.NameValue> params) {
        Intent intent = new Intent(context, cls);
        // Each value becomes an extra by its runtime type. Anything neither Integer nor
        // Serializable, including null, is stored as String.valueOf text, so null arrives as the
        // string "null". Strings are Serializable and take the second branch. A repeated name
        // overwrites the earlier extra.
        for (ParamUtils.NameValue param : params) {
            if (param.value instanceof Integer) {
                // Unboxing to int selects the int overload, so receivers must read the value with
                // getIntExtra.
                intent.putExtra(param.name, (int) (Integer) param.value);
            } else if (param.value instanceof Serializable) {
                intent.putExtra(param.name, (Serializable) param.value);
            } else {
                intent.putExtra(param.name, String.valueOf(param.value));
            }
        }
        start(context, intent);
    }

    public static void startAtyWithSingleParam(Context context, Class<?> cls, String name, String value) {
        start(context, new Intent(context, cls).putExtra(name, value));
    }

    public static void startAtyWithSingleSecondParam(Context context, Class<?> cls, String name, String value,
                                                     String secondName, String secondValue) {
        start(context, new Intent(context, cls).putExtra(name, value).putExtra(secondName, secondValue));
    }

    public static void startAtyWithSerialObj(Context context, Class<?> cls, String name, Serializable value) {
        start(context, new Intent(context, cls).putExtra(name, value));
    }

    public static void startDialNumberIntent(Activity activity, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static void startSettingIntent(Context context) {
        // An action intent with no target class; start still adds the new-task flag when it is
        // needed.
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
