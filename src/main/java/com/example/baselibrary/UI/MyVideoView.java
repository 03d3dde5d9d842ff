/*
 * Replaces VideoView's measuring with a fixed size per axis, or the parent's offered size where
 * none is set.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 可指定显示大小的 VideoView：setWidth 给出宽高（像素）时按它显示，为 0 时铺满父布局给的空间
 * （不按视频比例留边）
 */
public class MyVideoView extends VideoView {
    private int videoWidth;
    private int videoHeight;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示的宽、高（像素），0 表示铺满
     */
    public void setWidth(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 when unspecified; each
        // axis is decided on its own, so setWidth(640, 0) gives 640 px wide and the full offered
        // height.
        int width = videoWidth > 0 ? videoWidth : getDefaultSize(0, widthMeasureSpec);
        int height = videoHeight > 0 ? videoHeight : getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
