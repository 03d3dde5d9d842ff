package com.example.baselibrary.JCameraView;

/**
 * 字符串判断
 */
public class StringUtils {
    /**
     * null、空白串或 "null"（null 值存入配置后读回的样子）都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
