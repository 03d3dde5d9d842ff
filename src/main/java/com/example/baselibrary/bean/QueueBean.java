/*
 * Wraps a list of entries; carnum is the only int field, so it reads 0 when unfilled, while the
 * three string fields read null.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 车辆上牌网点排队情况
 */
public class QueueBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String node;
        private String updatetime;
        private String address;
        private int carnum;

        public String getNode() {
            return node;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getAddress() {
            return address;
        }

        public int getCarnum() {
            return carnum;
        }
    }
}
