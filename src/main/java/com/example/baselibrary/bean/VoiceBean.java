package com.example.baselibrary.bean;

/**
 * 用户中心详情
 */
public class VoiceBean {
}
