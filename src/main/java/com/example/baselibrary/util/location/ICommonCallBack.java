/*
 * Callback for a confirm dialog's two buttons; ok receives the dialog itself.
 */
package com.example.baselibrary.util.location;

import android.app.Dialog;

/**
 * 确认对话框的回调：ok 由调用方关闭对话框
 */
public interface ICommonCallBack {
    void ok(Dialog dialog);

    void cancle();
}
