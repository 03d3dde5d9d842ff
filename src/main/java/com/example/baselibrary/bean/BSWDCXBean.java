/*
 * Wraps one detail object of five string fields that can only be read through getters.
 */
package com.example.baselibrary.bean;

/**
 * 办事网点详情
 */
public class BSWDCXBean {
    /**
     * A single object, not a list. Null until filled, so callers check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters, so nothing in this class changes these values once they are filled.
     */
    public static class DataBean {
        private String WDMC;
        private String BGSJ;
        private String BGDZ;
        private String FWFW;
        private String DHHM;

        public String getWDMC() {
            return WDMC;
        }

        public String getBGSJ() {
            return BGSJ;
        }

        public String getBGDZ() {
            return BGDZ;
        }

        public String getFWFW() {
            return FWFW;
        }

        public String getDHHM() {
            return DHHM;
        }
    }
}
