/*
 * Empties the internal cache directory and, if external storage is mounted, the external cache
 * directory, deleting entries depth-first while keeping both directories themselves.
 */
package com.example.baselibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除应用缓存
 */
public class CleanMessageUtil {

    /**
     * 清空内部缓存目录，外部存储可用时也清空外部缓存目录（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null directory, or one that cannot be listed, yields null children and is skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // Children are emptied first so that deleting a directory can succeed; a single failed
            // delete stops the whole clear with an exception.
            if (!child.delete()) {
                throw new IllegalStateException("无法删除 " + child);
            }
        }
    }
}
