package com.example.baselibrary.bean;

/**
 * 驾驶人违法查询结果（未处理、已处理）
 */
public class LawlessPersonBean {

    public static class DataBean {

        public static class HandlDriverBean {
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

        public static class AlerdyDriverBean {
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
