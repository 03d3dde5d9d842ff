/*
 * Holds a list of record entries made only of strings; each entry is Serializable while the
 * wrapper is not, so single entries, not the list holder, can be cached or passed where a
 * Serializable is needed.
 */
package com.example.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 随手拍举报历史列表
 */
public class SuiHisListBean {
    private List<SuiHisListEntity> data;

    public List<SuiHisListEntity> getData() {
        return data;
    }

    /**
     * Declares no serialVersionUID, so a stored copy stops deserializing once the fields change.
     */
    public static class SuiHisListEntity implements Serializable {
        private String WFXW;
        private String SHZT;
        private String WFDZ;
        private String SCSJ;
        private String SHSJ;
        private String SHSM;
        private String HPHM;
        private String SPDZ;
        /**
         * The three ZPSTR fields are separate slots; any of them may be null or empty, so each is
         * checked before use.
         */
        private String ZPSTR1;
        private String ZPSTR2;
        private String ZPSTR3;

        public String getWFXW() {
            return WFXW;
        }

        public String getSHZT() {
            return SHZT;
        }

        public String getWFDZ() {
            return WFDZ;
        }

        public String getSCSJ() {
            return SCSJ;
        }

        public String getSHSJ() {
            return SHSJ;
        }

        public String getSHSM() {
            return SHSM;
        }

        public String getHPHM() {
            return HPHM;
        }

        public String getSPDZ() {
            return SPDZ;
        }

        public String getZPSTR1() {
            return ZPSTR1;
        }

        public String getZPSTR2() {
            return ZPSTR2;
        }

        public String getZPSTR3() {
            return ZPSTR3;
        }
    }
}
