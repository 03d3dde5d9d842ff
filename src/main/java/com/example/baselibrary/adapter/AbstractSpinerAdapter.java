/*
 * Base adapter for drop-down choices that shows each item as one line of text. refreshData swaps
 * the whole backing list and notifies the view. The row text comes from String.valueOf, so an
 * item's toString decides what is shown.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表的适配器基类：每行一项，显示该项的文字
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> objects = new ArrayList<>();

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 换上新的数据并刷新列表
     */
    public void refreshData(List<T> objects) {
        // Null becomes an empty list so getCount never throws. The given list is kept as it is,
        // not copied.
        this.objects = objects != null ? objects : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
