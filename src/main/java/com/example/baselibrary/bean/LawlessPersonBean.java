/*
 * Holds one data object with two lists of violation records, unhandled and handled. The handled
 * type inherits every field from the unhandled one, so one row-binding routine typed as
 * HandlDriverBean covers both lists.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 驾驶人违法查询结果（未处理、已处理）
 */
public class LawlessPersonBean {
    /** 用户绑定的驾驶证；未绑定时为空 */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Can be null even when data is present, so check it separately from alerdyDriver.
         */
        private List<HandlDriverBean> handlDriver;
        private List<AlerdyDriverBean> alerdyDriver;

        public List<HandlDriverBean> getHandlDriver() {
            return handlDriver;
        }

        public List<AlerdyDriverBean> getAlerdyDriver() {
            return alerdyDriver;
        }

        /**
         * Five read-only strings per violation. FKJE and WFJFS are Strings, so parse them before
         * summing.
         */
        public static class HandlDriverBean {
            private String WFNR;
            private String WFDZ;
            private String FKJE;
            private String WFJFS;
            /**
             * A String, so sorting by time needs parsing first.
             */
            private String WFSJ;

            public String getWFNR() {
                return WFNR;
            }

            public String getWFDZ() {
                return WFDZ;
            }

            public String getFKJE() {
                return FKJE;
            }

            public String getWFJFS() {
                return WFJFS;
            }

            public String getWFSJ() {
                return WFSJ;
            }
        }

        /** 已处理的违法，与未处理的字段相同 */
        public static class AlerdyDriverBean extends HandlDriverBean {
        }
    }
}
