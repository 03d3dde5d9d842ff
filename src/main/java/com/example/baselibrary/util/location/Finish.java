package com.example.baselibrary.util.location;

/**
 * 网页要求关闭当前界面时的回调（TransparentActivity 交给 JavaScritptInterface）。
 */
public interface Finish {
    void finsh();
}
