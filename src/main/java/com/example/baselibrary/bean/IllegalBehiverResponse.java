/*
 * The outer class has no fields. Only the nested type, with its single string, carries data.
 */
package com.example.baselibrary.bean;

/**
 * 随手拍违法行为列表
 */
public class IllegalBehiverResponse {

    /**
     * A static nested class, so it can be created without an outer instance.
     */
    public static class IllegalBehiver {
        private String wfms;

        public String getWfms() {
            return wfms;
        }
    }
}
