package com.example.baselibrary.util;

/**
 * 日期
 */
public class DateUtil {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return TimeUtils.getCurrentDate();
    }
}
