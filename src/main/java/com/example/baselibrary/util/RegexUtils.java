/*
 * Validates names, ID numbers and mobile numbers with whole-string regex matches; each check
 * returns false for null.
 */
package com.example.baselibrary.util;

/**
 * 输入格式校验
 */
public class RegexUtils {

    /**
     * 中文姓名：2到15个汉字，少数民族姓名中间可有“·”
     */
    public static boolean ChineseName(String name) {
        // The length check counts the "·" separators too, so the 2 to 15 limit covers characters
        // plus dots.
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2 && name.length() <= 15;
    }

    /**
     * 驾驶证号码（即身份证号码）：15位数字，或17位数字加一位数字或X
     */
    public static boolean verForm(String number) {
        return number != null && number.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * 手机号码：11位，1开头，第二位3到9
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
