/*
 * Parses a result map from an Alipay authorization into status, code and user fields. The
 * constructor copies three raw entries, then splits the result string on & into key=value pairs
 * and keeps four known keys. The getters return the parsed values, and the open ID falls back to
 * user_id.
 */
package com.example.baselibrary.alpay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：从授权返回的 resultStatus、result、memo 中解析，
 * result 为 "&" 分隔的 key=value，取出 result_code、auth_code、alipay_open_id（缺少时用 user_id）。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    /** 授权码，用于换取授权令牌 */
    private String authCode;
    private String alipayOpenId;
    private String userId;

    /**
     * @param rawResult   授权接口返回的结果
     * @param removeQuotes 为 true 时去掉 result 中各值两端的双引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        // A null map, or an empty result, leaves the fields that depend on it null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no = or an empty key are skipped. The split is on the first =, so a=b=c
            // gives key a and value b=c.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (removeQuotes) {
                value = removeQuotes(value);
            }
            // Unknown keys are ignored, and a repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    private static String removeQuotes(String value) {
        // Only a matched pair of surrounding quotes is removed, e.g. "abc" becomes abc, while "abc
        // or a lone quote stays as it is.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * 支付宝用户标识：alipay_open_id，结果中没有时为 user_id
     */
    public String getAlipayOpenId() {
        return TextUtils.isEmpty(alipayOpenId) ? userId : alipayOpenId;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
