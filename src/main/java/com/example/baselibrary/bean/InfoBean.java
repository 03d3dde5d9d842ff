/*
 * Holds a code string and a message string that can only be read.
 */
package com.example.baselibrary.bean;

/**
 * 通用应答：code 与 msg
 */
public class InfoBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
