/*
 * Holds a page of messages plus three top-level strings. The same shape is used for the cached
 * JSON, so the object read back from the cache has the same fields as a fresh one. Each message
 * carries thirteen string fields that can only be read, plus one local click flag that list code
 * sets so a tapped item is drawn as read.
 */
package com.example.baselibrary.bean;

import java.util.ArrayList;

/**
 * 按类型分页的推送消息列表（也作为离线缓存的 JSON）
 */
public class BusinessBeanCache {
    /**
     * Declared as ArrayList, not List, so callers can add to it and index into it directly. Null
     * until filled.
     */
    private ArrayList<MessageBO> data;
    private String TRURL;
    private String AVTIVITYURL;
    /**
     * A count stored as a String. Parse it before doing arithmetic; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String noReadSize;

    public ArrayList<MessageBO> getData() {
        return data;
    }

    public String getTRURL() {
        return TRURL;
    }

    public String getAVTIVITYURL() {
        return AVTIVITYURL;
    }

    public String getNoReadSize() {
        return noReadSize;
    }

    /**
     * One message. The only setter is for isOnclickFlag, so everything else stays as it was
     * filled.
     */
    public static class MessageBO {
        private String ID;
        private String ISREAD;
        private String TXLX;
        private String MXXBT;
        private String MXXTB;
        private String MXXMB;
        private String MPZURL_ANDROID;
        private String currentDay;
        private String PA_STRATEGY;
        private String JTLX;
        private String TSSJ;
        private String TXNR;
        private String SHZT;
        /** 本地点击状态："-2" 表示本次已点击（按已读显示）；默认未点击，不能为 null */
        private String isOnclickFlag = "0";

        public String getID() {
            return ID;
        }

        /**
         * Left unchanged by a tap. The read display can combine this with isOnclickFlag, so a
         * message tapped this session shows as read even if this still says otherwise.
         */
        public String getISREAD() {
            return ISREAD;
        }

        public String getTXLX() {
            return TXLX;
        }

        public String getMXXBT() {
            return MXXBT;
        }

        public String getMXXTB() {
            return MXXTB;
        }

        public String getMXXMB() {
            return MXXMB;
        }

        public String getMPZURL_ANDROID() {
            return MPZURL_ANDROID;
        }

        public String getCurrentDay() {
            return currentDay;
        }

        public String getPA_STRATEGY() {
            return PA_STRATEGY;
        }

        public String getJTLX() {
            return JTLX;
        }

        public String getTSSJ() {
            return TSSJ;
        }

        public String getTXNR() {
            return TXNR;
        }

        public String getSHZT() {
            return SHZT;
        }

        public String getIsOnclickFlag() {
            return isOnclickFlag;
        }

        /**
         * Callers set "-2" on a tap. Passing null breaks the non-null rule on the field and any
         * equals check made on it.
         */
        public void setIsOnclickFlag(String isOnclickFlag) {
            this.isOnclickFlag = isOnclickFlag;
        }
    }
}
