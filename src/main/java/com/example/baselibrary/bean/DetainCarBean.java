/*
 * Wraps a list of records, each with five filled string fields and a local boolean that marks
 * whether its row is expanded. List code toggles the boolean on a tap and redraws the row.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 扣留车辆信息列表
 */
public class DetainCarBean {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String HPHM;
        private String KOU_TIME;
        private String DADUI;
        private String ADDRESS;
        private String PHONE;
        /** 列表项是否展开（本地状态），默认收起 */
        private boolean isShowContent;

        public String getHPHM() {
            return HPHM;
        }

        public String getKOU_TIME() {
            return KOU_TIME;
        }

        public String getDADUI() {
            return DADUI;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getPHONE() {
            return PHONE;
        }

        /**
         * Named getIsShowContent rather than isShowContent. Callers must use this exact name.
         */
        public boolean getIsShowContent() {
            return isShowContent;
        }

        /**
         * A primitive boolean, so each newly filled object starts collapsed (false) and the state
         * is never null.
         */
        public void setIsShowContent(boolean isShowContent) {
            this.isShowContent = isShowContent;
        }
    }
}
