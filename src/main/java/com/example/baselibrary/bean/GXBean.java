/*
 * Wraps one data object of three count strings that can only be read.
 */
package com.example.baselibrary.bean;

/**
 * 生活贡献统计
 */
public class GXBean {
    /**
     * Null until filled, so check it before reading the counts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stored as a String. Parse it before doing arithmetic.
         */
        private String COUNTBLOCK;
        private String COUNTEQUIP;
        private String COUNTFEEDBACK;

        public String getCOUNTBLOCK() {
            return COUNTBLOCK;
        }

        public String getCOUNTEQUIP() {
            return COUNTEQUIP;
        }

        public String getCOUNTFEEDBACK() {
            return COUNTFEEDBACK;
        }
    }
}
