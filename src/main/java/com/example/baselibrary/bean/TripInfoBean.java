/*
 * Holds one record with five strings; tpi and speed are text, so they must be parsed before any
 * numeric comparison, and getData is null when nothing filled it.
 */
package com.example.baselibrary.bean;

/**
 * 当前位置道路路况（交通指数、车速）
 */
public class TripInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String tpi;
        private String speed;
        private String roadname;
        private String dir;

        public String getStatus() {
            return status;
        }

        public String getTpi() {
            return tpi;
        }

        public String getSpeed() {
            return speed;
        }

        public String getRoadname() {
            return roadname;
        }

        public String getDir() {
            return dir;
        }
    }
}
