/*
 * Single-method callback that receives the URL a page asked to load next.
 */
package com.example.baselibrary.util.location;

/**
 * 网页要求加载另一个地址时的回调（TransparentActivity 交给 JavaScritptInterface）。
 */
public interface LoadCallBack {
    void load(String url);
}
