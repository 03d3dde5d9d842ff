/*
 * Holds a list of user records and a maintenance string. Each record has ten string fields that
 * can only be read.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 登录结果：用户信息
 */
public class LoginNewBean {
    /**
     * A list, even for one user. Check it is non-null and non-empty before get(0).
     */
    private List<DataBean> data;
    /**
     * Separate from data, so it can be read even when the data list is null or empty.
     */
    private String systemMaintenance;

    public List<DataBean> getData() {
        return data;
    }

    public String getSystemMaintenance() {
        return systemMaintenance;
    }

    /**
     * No setters exist, so code that needs the user beyond this response must copy the fields out.
     */
    public static class DataBean {
        private String INVITECODE;
        private String INVITEHTML;
        private String USERNAME;
        private String USERID;
        private String XM;
        private String WMJF;
        private String INTEGRALPATH;
        private String OPENID;
        private String UNIONID;
        private String ISCERTIFICATION;

        public String getINVITECODE() {
            return INVITECODE;
        }

        public String getINVITEHTML() {
            return INVITEHTML;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getUSERID() {
            return USERID;
        }

        public String getXM() {
            return XM;
        }

        public String getWMJF() {
            return WMJF;
        }

        public String getINTEGRALPATH() {
            return INTEGRALPATH;
        }

        public String getOPENID() {
            return OPENID;
        }

        public String getUNIONID() {
            return UNIONID;
        }

        public String getISCERTIFICATION() {
            return ISCERTIFICATION;
        }
    }
}
