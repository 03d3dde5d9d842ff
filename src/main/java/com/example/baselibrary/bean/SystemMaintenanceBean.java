/*
 * Holds two strings, state and remark, each returned unparsed and null unless filled.
 */
package com.example.baselibrary.bean;

/**
 * 系统维护状态
 */
public class SystemMaintenanceBean {
    private String state;
    private String remark;

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }
}
