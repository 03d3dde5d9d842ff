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
}
