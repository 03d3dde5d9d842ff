/*
 * Holds string keys for first-time tip flags, a log tag and the names of the three login methods.
 * Code matches the value text, not the field name.
 */
package com.example.baselibrary.constant;

/**
 * 静态常量
 */

public class ConstantVariable {

    /**
     * Renaming this field is harmless, but changing its text breaks any lookup made with the old
     * text.
     */
    public final static String TIP_FLAG_ILLEGAL = "firstillegal";
    //提醒是否弹出
    public final static String TIP_FLAG_PHOTO = "firstTipPhoto";

    //获取提示信息是第几次点击按钮
    public final static String TIP_FLAG_PHOTO_SUB = "firstTipPhotoSub";

    //日志记录的标签
    public static final String LOG_BUSINESS = "BootbarBusinessFragment";

    //三个方式登陆

    public final static String LOGIN_PHONE = "Phone";
    /**
     * Login types are compared by exact text, so "WeChat" and "wechat" are different values.
     */
    public final static String LOGIN_WECHAT = "WeChat";
    /**
     * Keep the casing of "AliPay" as written for the same reason.
     */
    public final static String LOGIN_ALIPAY = "AliPay";

}
