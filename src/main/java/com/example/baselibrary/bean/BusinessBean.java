/*
 * Wraps one data object of five string values. Only JDCWFS and JSRWFS have setters, so they are
 * the only values code here can change after filling.
 */
package com.example.baselibrary.bean;

/**
 * 业务指南：违法数与积分
 */
public class BusinessBean {
    /**
     * Null until filled, so check it before calling getData().getXXX().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All values are Strings. Parse them before comparing or adding; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    public static class DataBean {
        private String JDCWFS;
        private String JSRWFS;
        private String LJJF;
        private String JF;
        private String MAXJF;

        public String getJDCWFS() {
            return JDCWFS;
        }

        /**
         * Overwrites the filled value, for example to show a locally corrected count.
         */
        public void setJDCWFS(String JDCWFS) {
            this.JDCWFS = JDCWFS;
        }

        public String getJSRWFS() {
            return JSRWFS;
        }

        public void setJSRWFS(String JSRWFS) {
            this.JSRWFS = JSRWFS;
        }

        public String getLJJF() {
            return LJJF;
        }

        public String getJF() {
            return JF;
        }

        public String getMAXJF() {
            return MAXJF;
        }
    }
}
