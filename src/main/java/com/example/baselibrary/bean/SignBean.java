/*
 * Holds a single string, signature, handed back unchanged by its getter.
 */
package com.example.baselibrary.bean;

/**
 * 人脸识别签名
 */
public class SignBean {
    private String signature;

    public String getSignature() {
        return signature;
    }
}
