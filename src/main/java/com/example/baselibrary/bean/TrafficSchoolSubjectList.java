/*
 * Holds a list of entries with two strings, SUBJECT_TYPE and countType; countType is text, so a
 * number must be parsed from it before counting.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 专题练习分类列表
 */
public class TrafficSchoolSubjectList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String SUBJECT_TYPE;
        private String countType;

        public String getSUBJECT_TYPE() {
            return SUBJECT_TYPE;
        }

        public String getCountType() {
            return countType;
        }
    }
}
