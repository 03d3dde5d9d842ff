/*
 * Holds one string, isbindveh, returned unparsed by its getter.
 */
package com.example.baselibrary.bean;

/**
 * 人脸识别 token 保存结果
 */
public class SaveTokenBean {
    private String isbindveh;

    public String getIsbindveh() {
        return isbindveh;
    }
}
