package com.example.baselibrary.bean;

/**
 * 积分查询结果
 */
public class CoreBean {
}
