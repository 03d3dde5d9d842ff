/*
 * Asks the PackageManager whether the given package holds a permission. Each regax method passes
 * one permission constant to denied, which reports true for any result other than
 * PERMISSION_GRANTED. The Activity only supplies the PackageManager; packageName decides which
 * package is checked.
 */
package com.example.baselibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 权限检查：regaxPermission* 在应用（按包名）没有该权限时返回 true，调用方据此提示去设置中打开。
 */
public class MyPermissionGetUtils {
    private final Activity activity;
    private final String packageName;

    public MyPermissionGetUtils(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    /** 录音权限未开 */
    public boolean regaxPermissionAudio() {
        return denied(Manifest.permission.RECORD_AUDIO);
    }

    /** 电话（读取手机状态）权限未开 */
    public boolean regaxPermissionPhone() {
        return denied(Manifest.permission.READ_PHONE_STATE);
    }

    /** 相机权限未开 */
    public boolean regaxPermissionCamera() {
        return denied(Manifest.permission.CAMERA);
    }

    private boolean denied(String permission) {
        return activity.getPackageManager().checkPermission(permission, packageName)
                != PackageManager.PERMISSION_GRANTED;
    }
}
