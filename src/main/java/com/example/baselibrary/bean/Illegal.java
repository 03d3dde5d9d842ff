/*
 * Wraps one data object of two count strings that can only be read.
 */
package com.example.baselibrary.bean;

/**
 * 违法举报统计
 */
public class Illegal {
    /**
     * Null until filled, so check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String CAPTURECOUNT;
        private String CASECOUNT;

        public String getCAPTURECOUNT() {
            return CAPTURECOUNT;
        }

        public String getCASECOUNT() {
            return CASECOUNT;
        }
    }
}
