package com.example.baselibrary.bean;

/**
 * 手机验证码发送结果
 */
public class VerfiyCodeBean {
}
