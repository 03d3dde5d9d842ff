/*
 * Wraps one data object of three count strings that can only be read.
 */
package com.example.baselibrary.bean;

/**
 * 规范驾驶（履约能力）统计
 */
public class LVBean {
    /**
     * Null until filled, so check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String count. Parse it before doing arithmetic.
         */
        private String COUNTSY;
        private String COUNTPERFORMANCE;
        private String UNCOUNTSY;

        public String getCOUNTSY() {
            return COUNTSY;
        }

        public String getCOUNTPERFORMANCE() {
            return COUNTPERFORMANCE;
        }

        public String getUNCOUNTSY() {
            return UNCOUNTSY;
        }
    }
}
