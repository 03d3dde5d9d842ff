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

    public static void startAty(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startAtyWithParams(Context context, Class<?> cls, List<ParamUtils.NameValue> params) {
        Intent intent = new Intent(context, cls);
        for (ParamUtils.NameValue param : params) {
            if (param.value instanceof Integer) {
                intent.putExtra(param.name, (int) (Integer) param.value);
            } else if (param.value instanceof Serializable) {
                intent.putExtra(param.name, (Serializable) param.value);
            } else {
                intent.putExtra(param.name, String.valueOf(param.value));
            }
        }
        context.startActivity(intent);
    }

    public static void startAtyWithSingleParam(Context context, Class<?> cls, String name, String value) {
        context.startActivity(new Intent(context, cls).putExtra(name, value));
    }

    public static void startAtyWithSingleSecondParam(Context context, Class<?> cls, String name, String value,
                                                     String secondName, String secondValue) {
        context.startActivity(new Intent(context, cls).putExtra(name, value).putExtra(secondName, secondValue));
    }

    public static void startAtyWithSerialObj(Context context, Class<?> cls, String name, Serializable value) {
        context.startActivity(new Intent(context, cls).putExtra(name, value));
    }

    public static void startDialNumberIntent(Activity activity, String tel) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static void startSettingIntent(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
