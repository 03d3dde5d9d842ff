/*
 * Holds a vehicle list with no set element type and a driver object of twelve string fields that
 * can only be read. The list and the driver object are independent, so either can be null.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 个人中心概况：车辆列表与驾驶人信息
 */
public class PersonInfo {
    /**
     * The element type is Object, so the items have no typed fields here. Whatever fills the list
     * decides their runtime type, and callers must cast or convert them.
     */
    private List<Object> vehList;
    /**
     * The field shares its name with the getter prefix, which is why the getter is getGetDriver.
     */
    private GetDriver getDriver;

    public List<Object> getVehList() {
        return vehList;
    }

    public GetDriver getGetDriver() {
        return getDriver;
    }

    /**
     * Twelve read-only strings. The counts and scores are Strings, so parse them before comparing.
     */
    public static class GetDriver {
        private String ISCERTIFICATION;
        private String USERNAME;
        private String ISCIVILIZED;
        private String ISMASTERMIND;
        private String ISSOCIAL;
        private String JFLINE;
        private String COUNTVIO;
        private String LJJF;
        private String QFRQ;
        private String JF;
        private String LONGDAY;
        /**
         * The only camelCase field among upper-case ones. Its name must match exactly whatever
         * fills it.
         */
        private String honoraryTitle;

        public String getISCERTIFICATION() {
            return ISCERTIFICATION;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getISCIVILIZED() {
            return ISCIVILIZED;
        }

        public String getISMASTERMIND() {
            return ISMASTERMIND;
        }

        public String getISSOCIAL() {
            return ISSOCIAL;
        }

        public String getJFLINE() {
            return JFLINE;
        }

        public String getCOUNTVIO() {
            return COUNTVIO;
        }

        public String getLJJF() {
            return LJJF;
        }

        public String getQFRQ() {
            return QFRQ;
        }

        public String getJF() {
            return JF;
        }

        public String getLONGDAY() {
            return LONGDAY;
        }

        public String getHonoraryTitle() {
            return honoraryTitle;
        }
    }
}
