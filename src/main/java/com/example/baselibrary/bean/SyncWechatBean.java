/*
 * Holds one string, FLAG; AMapUtil.nameAuthentication treats only a trimmed "t" or "T" as true.
 */
package com.example.baselibrary.bean;

/**
 * 微信用户实名信息同步结果
 */
public class SyncWechatBean {
    private String FLAG;

    public String getFLAG() {
        return FLAG;
    }
}
