/*
 * Wraps one data object of four count strings that can only be read.
 */
package com.example.baselibrary.bean;

/**
 * 内容学习记录统计
 */
public class ContentLearnBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The counts are Strings. Parse them before summing; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    public static class DataBean {
        private String COUNTCASE;
        private String COUNTORIGINAL;
        private String COUNTSTATUTE;
        private String COUNTAIDES;

        public String getCOUNTCASE() {
            return COUNTCASE;
        }

        public String getCOUNTORIGINAL() {
            return COUNTORIGINAL;
        }

        public String getCOUNTSTATUTE() {
            return COUNTSTATUTE;
        }

        public String getCOUNTAIDES() {
            return COUNTAIDES;
        }
    }
}
