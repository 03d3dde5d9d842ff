package com.example.baselibrary.bean;

/**
 * 资讯栏目列表
 */
public class NewsColumnBean {
}
