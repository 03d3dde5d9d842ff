/*
 * Wraps a list of records, each holding six string fields that can only be read, three of them
 * image indexes. Only the record type is Serializable, so one record can be serialized on its own
 * but the wrapper cannot.
 */
package com.example.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设施故障上报历史列表
 */
public class FaultUploadListBean {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<FaultUploadEntity> data;

    public List<FaultUploadEntity> getData() {
        return data;
    }

    /**
     * All fields are Strings, so Java serialization needs nothing more. No serialVersionUID is
     * declared, so the JVM derives one from the class shape.
     */
    public static class FaultUploadEntity implements Serializable {
        private String FADDRESS;
        private String FTIME;
        private String FPROBLEM;
        private String IMG_INDEX1;
        private String IMG_INDEX2;
        private String IMG_INDEX3;

        public String getFADDRESS() {
            return FADDRESS;
        }

        public String getFTIME() {
            return FTIME;
        }

        public String getFPROBLEM() {
            return FPROBLEM;
        }

        public String getIMG_INDEX1() {
            return IMG_INDEX1;
        }

        public String getIMG_INDEX2() {
            return IMG_INDEX2;
        }

        public String getIMG_INDEX3() {
            return IMG_INDEX3;
        }
    }
}
