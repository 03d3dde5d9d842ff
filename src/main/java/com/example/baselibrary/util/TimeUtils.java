/*
 * Formats millisecond values with SimpleDateFormat in the China locale, building a new formatter
 * on every call. getCurrentDataThree switches to UTC for duration-only patterns, and
 * getCurrentDate formats the present moment.
 */
package com.example.baselibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 按 pattern 格式化毫秒数。pattern 含日期或小时等字段时按本地时区格式化时间点；
     * 只含分、秒、毫秒(如倒计时的 "mm:ss")时按时长格式化，不受时区影响。
     */
    public static String getCurrentDataThree(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // 去掉引号中的文字后只剩 m、s、S 字段时，视为时长
        if (pattern.replaceAll("'[^']*'", "").replaceAll("[^A-Za-z]", "").matches("[msS]*")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date(time));
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
