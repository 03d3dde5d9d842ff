/*
 * Holds a list of entries with two strings; ISALIVE is raw text, so any flag test compares strings
 * rather than booleans.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 随手拍活动信息
 */
public class SuiPhotoActivityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ISALIVE;
        private String ACTIVITYNAME;

        public String getISALIVE() {
            return ISALIVE;
        }

        public String getACTIVITYNAME() {
            return ACTIVITYNAME;
        }
    }
}
