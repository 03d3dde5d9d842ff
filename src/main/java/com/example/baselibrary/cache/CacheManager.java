/*
 * saveObject and readObject share the path built by getCacheFile; whenever a write fails or a
 * stored file can't be read back, that file is deleted, so the next read reports a miss rather
 * than partial data. A key containing "/" names a file in a subdirectory, which saveObject
 * creates.
 */
package com.example.baselibrary.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 数据缓存：每个缓存键一个文件（应用私有目录 data_cache/ 下），内容为序列化的对象
 */
public class CacheManager {

    private static final String CACHE_DIR = "data_cache";

    private CacheManager() {
    }

    /**
     * 保存对象，已有同键缓存时覆盖
     *
     * @return 是否保存成功
     */
    public static boolean saveObject(Context context, Serializable ser, String key) {
        File file = getCacheFile(context, key);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream truncates an existing file, which is how an older entry for the
            // same key is replaced.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (IOException e) {
            // Also reached when ser or an object it references is not serializable, since
            // NotSerializableException is an IOException.
            file.delete();
            return false;
        } finally {
            close(oos);
        }
    }

    /**
     * 读取对象
     *
     * @return 缓存的对象；没有缓存或无法读取时为 null
     */
    public static Serializable readObject(Context context, String key) {
        File file = getCacheFile(context, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // Returns null both for a missing key and for a key that was saved with a null object.
            return (Serializable) ois.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // 缓存已损坏或类已改变，丢弃
            file.delete();
            return null;
        } finally {
            close(ois);
        }
    }

    /**
     * 该键是否有缓存
     */
    public static boolean isExistDataCache(Context context, String key) {
        // Only checks that the file exists; a corrupt file still counts until readObject deletes
        // it.
        return getCacheFile(context, key).exists();
    }

    private static File getCacheFile(Context context, String key) {
        return new File(new File(context.getFilesDir(), CACHE_DIR), key);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }
}
