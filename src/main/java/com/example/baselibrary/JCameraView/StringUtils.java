/*
 * Offers one static check that treats a null reference and a zero-length string alike.
 */
package com.example.baselibrary.JCameraView;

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
}
