/*
 * Subclass of the X5 SDK WebView that adds no behaviour; its three constructors forward to the
 * superclass, and the two-argument one is what layout inflation by class name calls.
 */
package com.example.baselibrary.util;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 网页容器：X5 WebView，由布局按类名加载（WeiChartActivity、TransparentActivity）。
 */
public class WebView4Scroll extends WebView {

    public WebView4Scroll(Context context) {
        super(context);
    }

    public WebView4Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView4Scroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
