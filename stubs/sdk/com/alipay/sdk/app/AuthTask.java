/*
 * Answers at once, without the user or any network. Unlike Alipay's SDK, which passes the request
 * to the Alipay app or a web page for the user to approve, this stub also ignores showLoading.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's sign-in task (sign-in service, not served): authV2 reads the order info
 * ("key=value&..."), refuses one without app_id or target_id (resultStatus "4000"), and otherwise
 * answers resultStatus "9000" with a result carrying result_code=200, an auth_code derived from the
 * order info and an alipay_open_id derived from the app and this device.
 */
public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = new HashMap<>();
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        Map<String, String> answer = new HashMap<>();
        String appId = order.get("app_id");
        String targetId = order.get("target_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(targetId)) {
            answer.put("resultStatus", "4000");
            answer.put("memo", "授权参数缺少app_id或target_id");
            answer.put("result", "");
            return answer;
        }
        String device = activity == null ? null
                : Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(device)) {
            device = Build.FINGERPRINT;
        }
        String userId = "2088" + new BigInteger(hash("user:" + device), 16).toString().substring(0, 12);
        answer.put("resultStatus", "9000");
        answer.put("memo", "处理成功");
        answer.put("result", "success=true&result_code=200"
                + "&app_id=" + appId
                + "&auth_code=" + hash("auth:" + orderInfo).substring(0, 32)
                + "&alipay_open_id=" + hash("open:" + appId + ":" + userId).substring(0, 32)
                + "&user_id=" + userId
                + "&target_id=" + targetId);
        return answer;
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
