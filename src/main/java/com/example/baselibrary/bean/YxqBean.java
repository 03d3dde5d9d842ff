/*
 * Holds one record with five separate score strings, all prefixed INTEGRAL; none is parsed or
 * summed here, so any total is built by the caller after parsing each.
 */
package com.example.baselibrary.bean;

/**
 * 驾驶总评：各项积分
 */
public class YxqBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each score is text; parsing throws on null or empty, so callers guard each value.
         */
        private String INTEGRALPERFORMANCE;
        private String INTEGRALCIVILIZATION;
        private String INTEGRALILLEGAL;
        private String INTEGRALCONTRIBUTION;
        private String INTEGRALSTUDY;

        public String getINTEGRALPERFORMANCE() {
            return INTEGRALPERFORMANCE;
        }

        public String getINTEGRALCIVILIZATION() {
            return INTEGRALCIVILIZATION;
        }

        public String getINTEGRALILLEGAL() {
            return INTEGRALILLEGAL;
        }

        public String getINTEGRALCONTRIBUTION() {
            return INTEGRALCONTRIBUTION;
        }

        public String getINTEGRALSTUDY() {
            return INTEGRALSTUDY;
        }
    }
}
