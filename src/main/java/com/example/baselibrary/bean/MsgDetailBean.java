/*
 * Wraps one data object holding up to five parts: a list of nearby locations, a vehicle, a
 * licence, a guide and laws. Each part is a separate read-only type, and each can be null on its
 * own. Callers check only the parts they render.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 推送消息详情：车辆/驾驶证信息、附近办理地点、办事指南与法规
 */
public class MsgDetailBean {
    /**
     * Null until filled, so check it before reaching any part.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The only list among the five parts. It can be null or empty while the other parts are
         * present.
         */
        private List<VehicleDetectioBean> vehicleDetectio;
        /**
         * A single object, null when absent. Check it independently of deiverLicense.
         */
        private VehicleBean vehicle;
        /**
         * A single object, null when absent.
         */
        private DeiverLicenseBean deiverLicense;
        /**
         * A single object, null when absent. HTTPURL on it can be opened separately from its text.
         */
        private ServiceGuideBean serviceGuide;
        /**
         * A single object, null when absent.
         */
        private LawsBean laws;

        public List<VehicleDetectioBean> getVehicleDetectio() {
            return vehicleDetectio;
        }

        public VehicleBean getVehicle() {
            return vehicle;
        }

        public DeiverLicenseBean getDeiverLicense() {
            return deiverLicense;
        }

        public ServiceGuideBean getServiceGuide() {
            return serviceGuide;
        }

        public LawsBean getLaws() {
            return laws;
        }

        /**
         * Seven read-only strings per location. DISTANCE and GPS are Strings, so they must be
         * parsed before sorting or putting a point on a map.
         */
        public static class VehicleDetectioBean {
            private String NAME;
            private String DISTANCE;
            private String ADDRESS;
            /**
             * The coordinate format is not defined here. Split and parse it as the filling side
             * writes it.
             */
            private String GPS;
            private String PHONE;
            private String BGSJ;
            private String FWFW;

            public String getNAME() {
                return NAME;
            }

            public String getDISTANCE() {
                return DISTANCE;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public String getGPS() {
                return GPS;
            }

            public String getPHONE() {
                return PHONE;
            }

            public String getBGSJ() {
                return BGSJ;
            }

            public String getFWFW() {
                return FWFW;
            }
        }

        /**
         * Four read-only strings. YXQZ is a String, so date comparison needs parsing.
         */
        public static class VehicleBean {
            private String HPZL;
            private String HPHM;
            private String CLPP1;
            private String YXQZ;

            public String getHPZL() {
                return HPZL;
            }

            public String getHPHM() {
                return HPHM;
            }

            public String getCLPP1() {
                return CLPP1;
            }

            public String getYXQZ() {
                return YXQZ;
            }
        }

        /**
         * Four read-only strings. None of them has a setter.
         */
        public static class DeiverLicenseBean {
            private String XM;
            private String SFZMHM;
            private String DABH;
            private String SYRQ;

            public String getXM() {
                return XM;
            }

            public String getSFZMHM() {
                return SFZMHM;
            }

            public String getDABH() {
                return DABH;
            }

            public String getSYRQ() {
                return SYRQ;
            }
        }

        /**
         * Three read-only strings. BSZNXQ holds inline detail, while HTTPURL is a separate link.
         */
        public static class ServiceGuideBean {
            private String NAME;
            private String BSZNXQ;
            private String HTTPURL;

            public String getNAME() {
                return NAME;
            }

            public String getBSZNXQ() {
                return BSZNXQ;
            }

            public String getHTTPURL() {
                return HTTPURL;
            }
        }

        /**
         * Two read-only strings. The field LAWS shares its name with the type apart from case.
         */
        public static class LawsBean {
            private String LAWS;
            private String NAME;

            public String getLAWS() {
                return LAWS;
            }

            public String getNAME() {
                return NAME;
            }
        }
    }
}
