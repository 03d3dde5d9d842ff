/*
 * Exposes a nested record that callers can test through isNull without checking for a null object
 * first.
 */
package com.example.baselibrary.bean;

/**
 * 个人中心用户信息
 */
public class UserCenterBean {
    private UserList userList;

    /** 服务器未返回 userList 时给出空记录，isNull() 为 true */
    public UserList getUserList() {
        return userList == null ? new UserList() : userList;
    }

    public static class UserList {
        private String SFZMHM;

        /**
         * Example: an SFZMHM of "  " trims to "", so this returns true, the same as null.
         */
        public boolean isNull() {
            return SFZMHM == null || SFZMHM.trim().isEmpty();
        }
    }
}
