/*
 * Wraps a data list of records, each holding six string fields that can only be read through
 * getters. Only the record type is Serializable, so a single record can be written with Java
 * serialization but the wrapper cannot.
 */
package com.example.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一键报堵历史记录列表
 */
public class AKeyToListBean {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<AKeyToListEntity> data;

    public List<AKeyToListEntity> getData() {
        return data;
    }

    /**
     * All fields are Strings, so implementing Serializable needs no further work. No
     * serialVersionUID is declared, so the JVM computes one from the class shape.
     */
    public static class AKeyToListEntity implements Serializable {
        private String FADDRESS;
        private String FTIME;
        private String PROBLEM;
        private String IMG1;
        private String IMG2;
        private String IMG3;

        public String getFADDRESS() {
            return FADDRESS;
        }

        public String getFTIME() {
            return FTIME;
        }

        public String getPROBLEM() {
            return PROBLEM;
        }

        public String getIMG1() {
            return IMG1;
        }

        public String getIMG2() {
            return IMG2;
        }

        public String getIMG3() {
            return IMG3;
        }
    }
}
