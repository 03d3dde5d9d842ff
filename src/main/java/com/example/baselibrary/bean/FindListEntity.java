package com.example.baselibrary.bean;

/**
 * 发现列表
 */
public class FindListEntity {
}
