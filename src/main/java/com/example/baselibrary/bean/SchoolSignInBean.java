/*
 * Holds four string fields returned as is; continueSignDays is text, so it must be parsed before
 * any arithmetic.
 */
package com.example.baselibrary.bean;

/**
 * 驾校签到结果
 */
public class SchoolSignInBean {
    private String code;
    private String isSigin;
    private String picUrl;
    private String continueSignDays;

    public String getCode() {
        return code;
    }

    public String getIsSigin() {
        return isSigin;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getContinueSignDays() {
        return continueSignDays;
    }
}
