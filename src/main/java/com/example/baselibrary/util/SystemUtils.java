/*
 * Device helpers: model, brand and release strings from Build; a camera probe that opens and
 * releases the legacy camera; an audio-focus request or abandon used to pause or resume other
 * players; and an ACTION_VIEW intent that installs an APK, using a FileProvider content URI or a
 * file URI depending on the SDK level.
 */
package com.example.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统信息
 */
public class SystemUtils {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 "9"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 相机能否打开（权限被拒或被占用时打不开）
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraUseable() {
        android.hardware.Camera camera = null;
        try {
            // open() with no id targets the first back-facing camera and returns null if there is
            // none; a camera that is in use or not permitted throws RuntimeException.
            camera = android.hardware.Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // Runs in finally, even after a successful return, so the probe never keeps the
                // camera open.
                camera.release();
            }
        }
    }

    /**
     * 暂停或恢复其他应用的声音：bMute 为 true 时申请音频焦点（别的播放器随之暂停），
     * false 时交还焦点。返回请求是否被准许。
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (bMute) {
            // A transient gain asks other players to pause; with a null listener no focus-change
            // callbacks arrive here.
            result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            result = am.abandonAudioFocus(null);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 安装APK的意图；7.0起经FileProvider（授权名：包名 + ".fileprovider"）给出文件
     */
    public static Intent getInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // apkFile, otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            // Grants the installer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
