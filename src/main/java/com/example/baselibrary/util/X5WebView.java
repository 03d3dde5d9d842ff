/*
 * X5 SDK WebView subclass with no added behaviour; it offers only the code and layout-inflation
 * constructors, and both forward to the superclass.
 */
package com.example.baselibrary.util;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 网页容器：X5 WebView，由布局按类名加载（SurveyDetailActivity）。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
