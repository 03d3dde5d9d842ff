/*
 * Holds one record with two count strings, COUNTVEHVIO and COUNTNOTICE, which must be parsed
 * before arithmetic; getData is null when unfilled.
 */
package com.example.baselibrary.bean;

/**
 * 文明驾驶统计
 */
public class WMJSBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String COUNTVEHVIO;
        private String COUNTNOTICE;

        public String getCOUNTVEHVIO() {
            return COUNTVEHVIO;
        }

        public String getCOUNTNOTICE() {
            return COUNTNOTICE;
        }
    }
}
