/*
 * Wraps a list of entries, each holding two string fields that can only be read.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 电子警察点位列表
 */
public class EPoliceAreaBean {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String FLocation;
        private String FPhotoArea;

        public String getFLocation() {
            return FLocation;
        }

        public String getFPhotoArea() {
            return FPhotoArea;
        }
    }
}
