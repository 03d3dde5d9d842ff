/*
 * Deletes one regular file by path; directories, missing files and null or empty paths return
 * false without being touched.
 */
package com.example.baselibrary.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件；路径为空或文件不存在时什么也不做。返回是否删掉了
     */
    public static boolean delFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
