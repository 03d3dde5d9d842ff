package com.example.baselibrary.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图的一列：以中线为基准，正数向上、负数向下画出与数值成比例的柱子（满格为 ±MAX）
 */
public class HeightItemView extends View {
    private static final int MAX = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;

    public HeightItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        // Computed in float: in a 200 px tall view, num 4 gives mid 100 and bar 40, so the bar
        // spans y 60 to 100; num 15 is clamped to 10 and fills the whole half.
        float bar = mid * Math.min(Math.abs(num), MAX) / MAX;
        float left = getWidth() / 3f;
        float right = getWidth() * 2 / 3f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, mid, getWidth(), mid, paint);
        paint.setColor(num >= 0 ? Color.rgb(0x21, 0x96, 0xF3) : Color.rgb(0xE5, 0x39, 0x35));
        // Zero counts as positive and draws a bar of zero height.
        if (num >= 0) {
            canvas.drawRect(left, mid - bar, right, mid, paint);
        } else {
            canvas.drawRect(left, mid, right, mid + bar, paint);
        }
    }
}
