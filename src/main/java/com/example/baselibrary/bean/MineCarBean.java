/*
 * Holds three independent parts: a list of vehicles, one driver object and one user object. Any
 * part can be null without affecting the others. Both the driver and the user carry SFZMHM, and
 * both the vehicle and the driver carry ZT, so callers must take each from the right type.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 用户名下车辆、驾驶证与用户信息
 */
public class MineCarBean {
    /**
     * Null until filled. An empty list and null both mean no vehicle rows.
     */
    private List<VehicleListBean> vehicleList;
    /**
     * A single object despite the List in its name.
     */
    private DriverListBean driverList;
    /**
     * A single object despite the List in its name, holding only SFZMHM.
     */
    private UserListBean userList;

    public List<VehicleListBean> getVehicleList() {
        return vehicleList;
    }

    public DriverListBean getDriverList() {
        return driverList;
    }

    public UserListBean getUserList() {
        return userList;
    }

    /**
     * Eight read-only strings per vehicle. The dates are Strings, so comparing them needs parsing.
     */
    public static class VehicleListBean {
        private String HPHM;
        private String CLSBDH;
        private String HPZL;
        private String ZT;
        private String YXQZ;
        private String QZBFQZ;
        private String SYR;
        private String OWNER;

        public String getHPHM() {
            return HPHM;
        }

        public String getCLSBDH() {
            return CLSBDH;
        }

        public String getHPZL() {
            return HPZL;
        }

        public String getZT() {
            return ZT;
        }

        public String getYXQZ() {
            return YXQZ;
        }

        public String getQZBFQZ() {
            return QZBFQZ;
        }

        public String getSYR() {
            return SYR;
        }

        public String getOWNER() {
            return OWNER;
        }
    }

    /**
     * Nine read-only strings. SYJF and LJJF are Strings, so parse them before doing arithmetic.
     */
    public static class DriverListBean {
        private String XM;
        private String SFZMHM;
        private String DABH;
        private String SYRQ;
        private String SYJF;
        private String ZT;
        private String ID;
        private String LJJF;
        private String QFRQ;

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

        public String getSYJF() {
            return SYJF;
        }

        public String getZT() {
            return ZT;
        }

        public String getID() {
            return ID;
        }

        public String getLJJF() {
            return LJJF;
        }

        public String getQFRQ() {
            return QFRQ;
        }
    }

    /**
     * Carries one field, also present on the driver object, so either can supply it.
     */
    public static class UserListBean {
        private String SFZMHM;

        public String getSFZMHM() {
            return SFZMHM;
        }
    }
}
