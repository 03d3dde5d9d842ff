package com.example.baselibrary.util;

/**
 * 通用判断工具
 */
public class AMapUtil {

    /**
     * 实名认证状态：本地保存的 "t"/"f" 与服务端返回的 ISCERTIFICATION/FLAG（"T"/"F"）
     * 都按 T 为已认证处理，其余（含 null）为未认证。
     */
    public static boolean nameAuthentication(String value) {
        return value != null && "t".equalsIgnoreCase(value.trim());
    }

    /**
     * 首次进入提示：key 对应的提示第一次询问时返回 true 并记下，以后返回 false
     */
    public static boolean isFirstTip(String key) {
        if (PreferUtils.getBoolean(key, false)) {
            return false;
        }
        PreferUtils.put(key, true);
        return true;
    }
}
