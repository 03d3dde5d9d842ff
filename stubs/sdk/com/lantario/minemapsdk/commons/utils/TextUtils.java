package com.lantario.minemapsdk.commons.utils;

/** Stand-in for the map SDK's text helper (map renderer, not served). */
public class TextUtils {
    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
