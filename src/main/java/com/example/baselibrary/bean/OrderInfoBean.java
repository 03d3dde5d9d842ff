/*
 * Holds a single order-info string that can only be read.
 */
package com.example.baselibrary.bean;

/**
 * 支付宝授权信息
 */
public class OrderInfoBean {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
