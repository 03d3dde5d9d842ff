/*
 * Animates the text from 0 to a stored target number with a ValueAnimator, replacing any run that
 * is already going.
 */
package com.example.baselibrary.UI;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字滚动的TextView：start() 后在设定时长内从0数到 withNumber 给出的数
 */
public class RiseNumberTextView extends TextView {

    /** 默认滚动时长(ms) */
    private static final long DEFAULT_DURATION = 1000;

    private int number;
    private long duration = DEFAULT_DURATION;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置最终显示的数
     */
    public RiseNumberTextView withNumber(int number) {
        // Takes effect at the next start; a run that is already going keeps its old target.
        this.number = number;
        return this;
    }

    /**
     * 设置滚动时长(ms)
     */
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 开始滚动，结束时显示的正是设定的数
     */
    public void start() {
        if (animator != null) {
            // Cancelling the previous animator stops it from writing text over the new run.
            animator.cancel();
        }
        setText("0");
        // ofInt interpolates whole numbers, so with 250 and 1000 ms the text steps through
        // integers and the last frame shows 250; a negative target counts down from 0.
        animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
