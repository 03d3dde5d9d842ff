/*
 * Wraps a list of sites, each with five filled string fields and a local expand flag. List code
 * flips the flag on a tap and redraws the row expanded or collapsed.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 机动车检测站列表
 */
public class CheckSiteBean {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String node;
        private String address;
        private String work_time;
        private String show_work;
        private String phone;
        /** 展开状态（本地）："-1" 收起，"-2" 展开；默认收起，不能为 null */
        private String isSelector = "-1";

        public String getNode() {
            return node;
        }

        public String getAddress() {
            return address;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getShow_work() {
            return show_work;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Returns the state string, not a boolean. Test it with "-2".equals(...) to see whether
         * the row is expanded.
         */
        public String isSelector() {
            return isSelector;
        }

        /**
         * Only "-1" or "-2" should be passed, which keeps the field non-null and its comparisons
         * valid.
         */
        public void setSelector(String isSelector) {
            this.isSelector = isSelector;
        }
    }
}
