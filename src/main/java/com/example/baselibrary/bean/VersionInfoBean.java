package com.example.baselibrary.bean;

/**
 * 最新版本信息
 */
public class VersionInfoBean {

    public static class VersionInfo {
        private String ISFORCE;
        private String XZLJ;

        public String getISFORCE() {
            return ISFORCE;
        }

        public String getXZLJ() {
            return XZLJ;
        }
    }
}
