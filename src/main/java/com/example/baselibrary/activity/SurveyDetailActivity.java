/*
 * Shows the survey detail layout and binds its X5WebView (id web_filechooser) into webView.
 * initComponent is empty, so this class loads no page of its own.
 */
package com.example.baselibrary.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.X5WebView;

public class SurveyDetailActivity extends BaseActivity {
    X5WebView webView;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_surveydetail);
    }

    @Override
    protected void findWidgets() {
        webView=findView(R.id.web_filechooser);
    }

    @Override
    protected void initComponent() {
    }
}
