/*
 * Carries a top-level code, two restriction strings and a list of entries. Each entry has a
 * thumbnail, two link fields, a title and a category string.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 轮播图内容列表（含限行提示）
 */
public class ClassifyBean {
    /**
     * A status string for the whole response. It is separate from restrictioncode, so the entry
     * list and the restriction notice can be judged independently.
     */
    private String code;
    private String restrictioncode;
    private String restrictionmsg;
    /**
     * Null until filled. The entries are read in list order.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getRestrictioncode() {
        return restrictioncode;
    }

    public String getRestrictionmsg() {
        return restrictionmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is read-only here. HTTPURL and HTMLPATH are kept apart, so callers choose which
     * one to open.
     */
    public static class DataBean {
        private String THUMBNAIL;
        private String HTTPURL;
        private String HTMLPATH;
        private String TITLE;
        private String CLASSIFY;

        public String getTHUMBNAIL() {
            return THUMBNAIL;
        }

        public String getHTTPURL() {
            return HTTPURL;
        }

        public String getHTMLPATH() {
            return HTMLPATH;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getCLASSIFY() {
            return CLASSIFY;
        }
    }
}
