/*
 * Groups violation records by vehicle. Each vehicle entry carries two identifying strings and two
 * lists, one of unhandled and one of handled records. The handled type adds nothing to the
 * unhandled one, so a single row-binding routine can take either, typed as NotyetBean.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 机动车违法查询结果（按车辆分组：未处理、已处理）
 */
public class LawlessAutoBean {
    /** 用户绑定的每辆车一项 */
    private List<DataBean> data;

    /**
     * Null until filled. Iterate it first, then each vehicle's two lists.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 号牌号码 */
        private String HPHM;
        /** 车辆识别代号 */
        private String CLSBDH;
        /**
         * Can be null or empty on its own, separately from already, so check each list before use.
         */
        private List<NotyetBean> notyet;
        private List<AlreadyBean> already;

        public String getHPHM() {
            return HPHM;
        }

        public String getCLSBDH() {
            return CLSBDH;
        }

        public List<NotyetBean> getNotyet() {
            return notyet;
        }

        public List<AlreadyBean> getAlready() {
            return already;
        }

        /**
         * Five read-only strings per violation. FKJE and WFJFS are Strings, so parse them before
         * summing.
         */
        public static class NotyetBean {
            private String WFNR;
            private String WFDZ;
            private String FKJE;
            private String WFJFS;
            /**
             * A String, not a date type, so ordering or formatting needs parsing first.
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
        public static class AlreadyBean extends NotyetBean {
        }
    }
}
