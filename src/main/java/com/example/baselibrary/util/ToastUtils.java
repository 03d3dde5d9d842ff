/*
 * Shows a short toast using the application instance from BaseApplication as the Context, so
 * callers need none.
 */
package com.example.baselibrary.util;

import android.widget.Toast;

import com.example.baselibrary.base.BaseApplication;

/**
 * 提示
 */
public class ToastUtils {
    public static void custom(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
