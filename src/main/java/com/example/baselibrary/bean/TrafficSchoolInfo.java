/*
 * Holds a single record rather than a list, with nine string fields; getData returns null when
 * nothing filled it, and every count or score is text that must be parsed before arithmetic.
 */
package com.example.baselibrary.bean;

/**
 * 驾校学员信息
 */
public class TrafficSchoolInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String USERNAME;
        private String GRADE;
        private String SCHOOLORDER;
        /**
         * SIGNIN is text, not a boolean, so a test compares its string value.
         */
        private String SIGNIN;
        private String STUDYNUM;
        private String POLICETEACHER;
        /**
         * Scores such as MAXEXAMSCORE and LEARNSCORE must be parsed as numbers, and parsing fails
         * on empty strings.
         */
        private String MAXEXAMSCORE;
        private String DESIGNATION;
        private String LEARNSCORE;

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getGRADE() {
            return GRADE;
        }

        public String getSCHOOLORDER() {
            return SCHOOLORDER;
        }

        public String getSIGNIN() {
            return SIGNIN;
        }

        public String getSTUDYNUM() {
            return STUDYNUM;
        }

        public String getPOLICETEACHER() {
            return POLICETEACHER;
        }

        public String getMAXEXAMSCORE() {
            return MAXEXAMSCORE;
        }

        public String getDESIGNATION() {
            return DESIGNATION;
        }

        public String getLEARNSCORE() {
            return LEARNSCORE;
        }
    }
}
