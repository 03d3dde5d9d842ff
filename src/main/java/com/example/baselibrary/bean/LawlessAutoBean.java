package com.example.baselibrary.bean;

import java.util.List;

/**
 * 机动车违法查询结果（按车辆分组：未处理、已处理）
 */
public class LawlessAutoBean {

    public static class DataBean {
        private List<NotyetBean> notyet;
        private List<AlreadyBean> already;

        public List<NotyetBean> getNotyet() {
            return notyet;
        }

        public List<AlreadyBean> getAlready() {
            return already;
        }

        public static class NotyetBean {
            private String WFNR;
            private String WFDZ;
            private String FKJE;
            private String WFJFS;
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

        public static class AlreadyBean {
            private String WFNR;
            private String WFDZ;
            private String FKJE;
            private String WFJFS;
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
    }
}
