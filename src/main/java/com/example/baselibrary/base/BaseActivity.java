/*
 * Base screen whose onCreateView sets the layout and runs the setup hooks in a fixed order, ending
 * with the data request. Subclasses override only the hooks they need. The error hooks show a
 * toast, and retry simply repeats the request.
 */
package com.example.baselibrary.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.VolleyError;
import com.example.baselibrary.util.ToastUtils;

/**
 * 界面基类：onCreateView(布局) 依次调用 findWidgets → initComponent → initListener → asyncRetrive
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Widgets must be found before components and listeners use them. Subclasses call this after
     * super.onCreate.
     */
    protected void onCreateView(int layoutId) {
        setContentView(layoutId);
        findWidgets();
        initComponent();
        initListener();
        asyncRetrive();
    }

    protected void findWidgets() {
    }

    protected void initComponent() {
    }

    protected void initListener() {
    }

    /**
     * 加载数据
     */
    protected void asyncRetrive() {
    }

    /**
     * 错误对话框的“重试”
     */
    protected void retryRetrive() {
        asyncRetrive();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller.
        return (T) findViewById(id);
    }

    /**
     * 服务器返回 code 不为1时
     */
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        ToastUtils.custom(errorMessage);
    }

    /**
     * 网络请求失败时
     */
    protected void onFainal(VolleyError error, String refreshMethod) {
        ToastUtils.custom("网络连接失败，请稍后重试");
    }

    public void onBackClick(View view) {
        finish();
    }
}
