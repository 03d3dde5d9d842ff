/*
 * Caches a list row's inflated view and the child views found in it, so an adapter can reuse both
 * when the list recycles rows. get either returns the holder already stored in the given view's
 * tag, or inflates the layout and builds a new holder, whose constructor stores itself in that
 * tag. getView looks a child up by id once and then serves it from the cache. setText and
 * setTextColor build on getView and return the holder so calls can be chained.
 */
package com.example.baselibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表条目的视图缓存：一个条目布局一个，按id记住找到的子视图
 */
public class BaseViewHolder {

    /**
     * Keyed by view id. When findViewById returns null, null is stored, and since get treats null
     * as a miss, a missing id is searched for again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the row comes back unattached for the list to add itself,
        // while parent still supplies its layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets get find it again when this row view is
        // recycled.
        convertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 holder，没有时按布局新建
     */
    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // The instanceof test also catches a recycled view whose tag holds something else; such a
        // view is ignored and a fresh row is inflated.
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            return (BaseViewHolder) convertView.getTag();
        }
        return new BaseViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 按id取条目中的视图
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here.
        return (V) view;
    }

    /**
     * 设置TextView的文字
     */
    public BaseViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置TextView的文字颜色，颜色写法如 "#C0C0C0"
     */
    public BaseViewHolder setTextColor(int viewId, String color) {
        TextView view = getView(viewId);
        // Color.parseColor throws IllegalArgumentException when the string cannot be parsed.
        view.setTextColor(Color.parseColor(color));
        return this;
    }
}
