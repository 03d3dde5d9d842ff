package com.renj.hightlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HighLight guide library (com.renj.hightlight, not served): show() lays a
 * layer over the activity's content that darkens the screen (shadow), outlines each highlighted
 * view in the border colour (dashed for DASH_LINE, circle or rectangle) and places its tip layout
 * where the position callback says; the tip's button (setViewBtnId) removes the layer. With
 * intercept the layer takes the touches and a tap removes it; without, touches reach the screen.
 */
public class HighLight {

    public enum MyType {
        DASH_LINE
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    /** Where the tip goes, from the highlighted view's place in the content view. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** The tip's margins from the content view's right edge and its bottom (or top) edge. */
    public static class MarginInfo {
        public float rightMargin;
        public float bottomMargin;
        public float topMargin;
    }

    private static class Item {
        int viewId;
        int decorLayoutId;
        OnPosCallback callback;
        MyShape shape;
        RectF rect;
    }

    private final Activity activity;
    private final List<Item> items = new ArrayList<>();
    private MyType borderType;
    private int borderColor = 0xFFFFFFFF;
    private boolean shadow = true;
    private boolean intercept = true;
    private int viewBtnId;
    private FrameLayout layer;

    public HighLight(Context context) {
        activity = (Activity) context;
    }

    public HighLight setMyBroderType(MyType type) {
        borderType = type;
        return this;
    }

    public HighLight setBorderColor(int color) {
        borderColor = color;
        return this;
    }

    public HighLight setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public HighLight setIntercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** The id of the view in a tip layout that closes the guide. */
    public HighLight setViewBtnId(int id) {
        viewBtnId = id;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback callback, MyShape shape) {
        Item item = new Item();
        item.viewId = viewId;
        item.decorLayoutId = decorLayoutId;
        item.callback = callback;
        item.shape = shape;
        items.add(item);
        return this;
    }

    /** Adds the layer over the content view. */
    public void show() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        layer = new Layer(activity);
        for (Item item : items) {
            View target = activity.findViewById(item.viewId);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            float left = at[0] - origin[0];
            float top = at[1] - origin[1];
            item.rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            MarginInfo info = new MarginInfo();
            item.callback.getPos(content.getWidth() - item.rect.right, content.getHeight() - item.rect.bottom,
                    item.rect, info);
            View tip = LayoutInflater.from(activity).inflate(item.decorLayoutId, layer, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | (info.bottomMargin > 0 ? Gravity.BOTTOM : Gravity.TOP);
            params.rightMargin = (int) info.rightMargin;
            params.bottomMargin = (int) info.bottomMargin;
            params.topMargin = (int) info.topMargin;
            layer.addView(tip, params);
            View button = tip.findViewById(viewBtnId);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove();
                    }
                });
            }
        }
        if (intercept) {
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                }
            });
        }
        content.addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the layer away. */
    private void remove() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    /** The darkened layer with the outlined views. */
    private class Layer extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

        Layer(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            border.setColor(borderColor);
            if (borderType == MyType.DASH_LINE) {
                border.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            if (shadow) {
                canvas.drawColor(0xB0000000);
            }
            for (Item item : items) {
                if (item.shape == MyShape.CIRCULAR) {
                    canvas.drawOval(item.rect, clear);
                } else {
                    canvas.drawRect(item.rect, clear);
                }
            }
            canvas.restoreToCount(saved);
            for (Item item : items) {
                if (item.shape == MyShape.CIRCULAR) {
                    canvas.drawOval(item.rect, border);
                } else {
                    canvas.drawRect(item.rect, border);
                }
            }
        }
    }
}
