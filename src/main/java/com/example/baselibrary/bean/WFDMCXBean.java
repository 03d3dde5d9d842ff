/*
 * Holds a list of entries with six strings and one local display state, isSelector, which is the
 * only field with a setter and a non-null default.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 违法代码查询结果
 */
public class WFDMCXBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String WFXW;
        private String WFNR;
        private String WFGD;
        private String FLTW;
        private String WFJFS;
        private String FKJE_DUT;
        /** 展开状态（本地）："-1" 收起，"-2" 展开；默认收起，不能为 null */
        private String isSelector = "-1";

        public String getWFXW() {
            return WFXW;
        }

        public String getWFNR() {
            return WFNR;
        }

        public String getWFGD() {
            return WFGD;
        }

        public String getFLTW() {
            return FLTW;
        }

        public String getWFJFS() {
            return WFJFS;
        }

        public String getFKJE_DUT() {
            return FKJE_DUT;
        }

        /**
         * Returns a String, not a boolean, despite the is prefix; compare it with "-1" or "-2".
         */
        public String isSelector() {
            return isSelector;
        }

        /**
         * Stores the value without checking; anything other than the two codes leaves the entry in
         * neither state.
         */
        public void setSelector(String isSelector) {
            this.isSelector = isSelector;
        }
    }
}
