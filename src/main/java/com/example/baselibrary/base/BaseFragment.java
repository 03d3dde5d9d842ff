/*
 * Fragment base whose createView stores the root view and runs the find, init and listener hooks
 * in that order. Its error hooks show toasts, as the activity base does.
 */
package com.example.baselibrary.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.VolleyError;
import com.example.baselibrary.util.ToastUtils;

/**
 * Fragment基类：createView(根布局) 依次调用 findWidgets → initComponent → initListener
 */
public class BaseFragment extends Fragment {
    private View rootView;

    /**
     * Must receive the inflated root before any findView call, since findView searches only that
     * root.
     */
    protected View createView(View root) {
        rootView = root;
        findWidgets();
        initComponent();
        initListener();
        return root;
    }

    protected void findWidgets() {
    }

    protected void initComponent() {
    }

    protected void initListener() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        ToastUtils.custom(errorMessage);
    }

    protected void onFainal(VolleyError error, String refreshMethod) {
        ToastUtils.custom("网络连接失败，请稍后重试");
    }
}
