/*
 * Keeps ViewPager paging but ignores all touches on the pager itself.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止左右滑动翻页的 ViewPager：只能由代码（如标签栏）切换页面，触摸事件交给子页面。
 */
public class NoScrollHorizontalViewPager extends ViewPager {

    public NoScrollHorizontalViewPager(Context context) {
        super(context);
    }

    public NoScrollHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves every touch to the child pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming touches means the pager never starts a drag, so pages change only through
        // setCurrentItem.
        return false;
    }
}
