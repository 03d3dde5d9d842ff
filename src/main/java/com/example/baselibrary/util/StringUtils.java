/*
 * isEmpty treats only null and zero length as empty, so a string of spaces counts as content;
 * phone validation delegates to RegexUtils.
 */
package com.example.baselibrary.util;

/**
 * 字符串判断
 */
public class StringUtils {
    /**
     * null 或空串
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 手机号码（规则见 {@link RegexUtils#isValidPhoneNumber(String)}）
     */
    public static boolean isValidPhoneNumber(String phone) {
        return RegexUtils.isValidPhoneNumber(phone);
    }
}
