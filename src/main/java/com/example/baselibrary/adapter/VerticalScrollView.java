/*
 * ScrollView that lets go of a gesture once the finger has moved further sideways than up or down,
 * so a horizontally scrolling child keeps the touch. Both distances restart at each ACTION_DOWN
 * and then add up the absolute movement of every ACTION_MOVE.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    private float xDistance, yDistance, xLast, yLast;

    public VerticalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Distances are sums of absolute steps, so moving back and forth still counts. For
                // example, moves of (10, 3) and then (5, 4) give x 15 and y 7, and the method
                // returns false.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
