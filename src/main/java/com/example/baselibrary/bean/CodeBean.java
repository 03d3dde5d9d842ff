/*
 * Holds three read-only result strings: a code, a flag and a vehicle-binding marker.
 */
package com.example.baselibrary.bean;

/**
 * 实名认证结果
 */
public class CodeBean {
    private String code;
    private String FLAG;
    private String isbindveh;

    public String getCode() {
        return code;
    }

    public String getFLAG() {
        return FLAG;
    }

    public String getIsbindveh() {
        return isbindveh;
    }
}
