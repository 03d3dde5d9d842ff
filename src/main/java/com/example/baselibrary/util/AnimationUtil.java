/*
 * Both public methods build the same vertical TranslateAnimation through slide and differ only in
 * direction; offsets are fractions of the view's own height, so 1.0 is one full height.
 */
package com.example.baselibrary.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图滑动动画：向下滑出、从下方滑回原位
 */
public class AnimationUtil {
    private static final long DURATION = 500;

    /**
     * 从当前位置向下滑出自身高度
     */
    public static TranslateAnimation moveToViewBottom() {
        return slide(0.0f, 1.0f);
    }

    /**
     * 从下方自身高度处滑回原位
     */
    public static TranslateAnimation moveToViewLocation() {
        return slide(1.0f, 0.0f);
    }

    /** 纵向滑动，位置以自身高度为单位 */
    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        // No fillAfter is set, so the view returns to its laid-out position after the 500 ms
        // unless the caller hides or moves it.
        animation.setDuration(DURATION);
        return animation;
    }
}
