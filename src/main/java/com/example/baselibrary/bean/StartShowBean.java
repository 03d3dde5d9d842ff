/*
 * Only the inner StartShow entry implements Serializable, so getData() rather than the wrapper is
 * what can be passed to CacheManager.saveObject; its three strings are returned as read.
 */
package com.example.baselibrary.bean;

import java.io.Serializable;

/**
 * 启动页展示
 */
public class StartShowBean {
    private StartShow data;

    public StartShow getData() {
        return data;
    }

    public static class StartShow implements Serializable {
        private String REMINDIMG;
        private String HTMLPATH;
        private String HTTPURL;

        public String getREMINDIMG() {
            return REMINDIMG;
        }

        public String getHTMLPATH() {
            return HTMLPATH;
        }

        public String getHTTPURL() {
            return HTTPURL;
        }
    }
}
