/*
 * Holds a list of entries with three strings, tjzmc, tjzdz and tjzdh; the list and any field may
 * be null, so callers check before use.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 驾驶人体检站列表
 */
public class TiJianBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tjzmc;
        private String tjzdz;
        private String tjzdh;

        public String getTjzmc() {
            return tjzmc;
        }

        public String getTjzdz() {
            return tjzdz;
        }

        public String getTjzdh() {
            return tjzdh;
        }
    }
}
