/*
 * Holds six read-only string fields with no list wrapper; with no setters or constructor, each
 * getter returns null unless the field was filled by reflection or deserialization.
 */
package com.example.baselibrary.bean;

/**
 * 红包/流量活动查询结果
 */
public class RedBagBean {
    private String activity;
    private String httpurl;
    private String title;
    private String FLOWACTIVITYID;
    private String RECIVEPHONE;
    private String CLIENTID;

    public String getActivity() {
        return activity;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public String getTitle() {
        return title;
    }

    public String getFLOWACTIVITYID() {
        return FLOWACTIVITYID;
    }

    public String getRECIVEPHONE() {
        return RECIVEPHONE;
    }

    public String getCLIENTID() {
        return CLIENTID;
    }
}
