/*
 * Keeps parallel name and value lists that each grow by one axis per addData, and redraws the
 * whole chart from them on every onDraw. One reused Path first traces five concentric polygons,
 * then the polygon joining each axis's value point.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图：每次 addData 增加一条轴（名称、分值 0~10），第一条轴朝右，其余按顺时针均分；
 * 画五层网格、各轴和分值连成的区域。
 */
public class NetView extends View {
    private static final float MAX_VALUE = 10f;
    private static final int LAYERS = 5;
    private final List<String> names = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public NetView(Context context) {
        this(context, null);
    }

    public NetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.GRAY);
        areaPaint.setColor(Color.argb(128, 0x1E, 0x88, 0xE5));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 增加一条轴
     */
    public void addData(String name, float value) {
        names.add(name);
        // addData("x", 12) stores 10, and a negative value stores 0.
        values.add(Math.max(0, Math.min(MAX_VALUE, value)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = values.size();
        // Fewer than three axes cannot form a polygon, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 0.8 factor leaves room for the labels, which sit at 1.1 times the axis end.
        float radius = Math.min(cx, cy) * 0.8f;
        // With four axes the step is π/2: axis 0 points right and, because screen y grows
        // downward, axis 1 points down, which gives the clockwise order.
        double step = 2 * Math.PI / count;
        for (int layer = 1; layer <= LAYERS; layer++) {
            // For example, layer 3 of 5 has a radius of 0.6 times the full radius.
            float r = radius * layer / LAYERS;
            path.reset();
            for (int i = 0; i < count; i++) {
                corner(i, r, cx, cy, step);
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            float ex = cx + (float) (radius * Math.cos(step * i));
            float ey = cy + (float) (radius * Math.sin(step * i));
            canvas.drawLine(cx, cy, ex, ey, webPaint);
            canvas.drawText(names.get(i), cx + (ex - cx) * 1.1f, cy + (ey - cy) * 1.1f, textPaint);
            // A value of 5 puts this corner halfway along its axis.
            corner(i, radius * values.get(i) / MAX_VALUE, cx, cy, step);
        }
        path.close();
        canvas.drawPath(path, areaPaint);
    }

    /** The i-th corner, at distance r from the centre, added to the path (the first one starts it). */
    private void corner(int i, float r, float cx, float cy, double step) {
        float x = cx + (float) (r * Math.cos(step * i));
        float y = cy + (float) (r * Math.sin(step * i));
        if (i == 0) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
    }
}
