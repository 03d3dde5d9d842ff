/*
 * Wraps a list of messages, each with nine string fields that can only be read.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 我的消息列表
 */
public class MsglistBean {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<MsglistEntity> data;

    public List<MsglistEntity> getData() {
        return data;
    }

    /**
     * Read-only. Read state lives only in ISREAD, which has no setter here, so marking a message
     * read locally needs separate state.
     */
    public static class MsglistEntity {
        private String TXLX;
        private String JTLX;
        private String ISREAD;
        private String HPHM;
        private String CLSBDH;
        private String TSSJ;
        private String TXNR;
        private String ID;
        private String HTTPURL;

        public String getTXLX() {
            return TXLX;
        }

        public String getJTLX() {
            return JTLX;
        }

        /**
         * A String flag, so compare it with equals, not ==.
         */
        public String getISREAD() {
            return ISREAD;
        }

        public String getHPHM() {
            return HPHM;
        }

        public String getCLSBDH() {
            return CLSBDH;
        }

        public String getTSSJ() {
            return TSSJ;
        }

        public String getTXNR() {
            return TXNR;
        }

        public String getID() {
            return ID;
        }

        public String getHTTPURL() {
            return HTTPURL;
        }
    }
}
