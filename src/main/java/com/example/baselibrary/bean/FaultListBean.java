/*
 * Wraps a list of entries, each with a name, XH and COUNT. getEntity hands out blank entries so
 * callers can add extra rows of their own.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 错题本：各分类错题数量
 */
public class FaultListBean {
    /**
     * Null until filled. Callers that insert rows from getEntity change this same list.
     */
    private List<FaultListEntity> data;

    public List<FaultListEntity> getData() {
        return data;
    }

    /** 每次调用返回一个新的空条目（用作分类标题行） */
    public FaultListEntity getEntity() {
        // NAME has no setter, so a blank entry's name stays null. Only XH and COUNT can be filled
        // in.
        return new FaultListEntity();
    }

    public static class FaultListEntity {
        private String NAME;
        private String XH;
        private String COUNT;

        public String getNAME() {
            return NAME;
        }

        public String getXH() {
            return XH;
        }

        /**
         * Used to set values on entries, including the blank ones from getEntity.
         */
        public void setXH(String XH) {
            this.XH = XH;
        }

        public String getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(String COUNT) {
            this.COUNT = COUNT;
        }
    }
}
