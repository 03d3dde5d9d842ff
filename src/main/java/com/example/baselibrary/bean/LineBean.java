package com.example.baselibrary.bean;

/**
 * 个人常用路线列表
 */
public class LineBean {
}
