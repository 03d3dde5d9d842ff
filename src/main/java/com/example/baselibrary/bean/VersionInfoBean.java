/*
 * Holds one record whose five fields are all strings, so the version number in BBH must be parsed
 * before a numeric comparison, which fails on null or non-numeric text; getData is null when
 * nothing filled it.
 */
package com.example.baselibrary.bean;

/**
 * 最新版本信息
 */
public class VersionInfoBean {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }

    public static class VersionInfo {
        /** 版本号（与应用的 versionCode 比较） */
        private String BBH;
        /** 版本名称 */
        private String BBMC;
        /** 更新内容 */
        private String GXNR;
        /**
         * ISFORCE and XZLJ, like the other fields, are handed back unparsed.
         */
        private String ISFORCE;
        private String XZLJ;

        public String getBBH() {
            return BBH;
        }

        public String getBBMC() {
            return BBMC;
        }

        public String getGXNR() {
            return GXNR;
        }

        public String getISFORCE() {
            return ISFORCE;
        }

        public String getXZLJ() {
            return XZLJ;
        }
    }
}
