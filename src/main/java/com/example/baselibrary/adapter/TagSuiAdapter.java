/*
 * Adapter that turns an array of strings into tag views, one per element. Each view is built by
 * TagBaseAdapter.tagView, which also receives the recycled view.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.baselibrary.UI.TagBaseAdapter;

/**
 * 随手拍类型标签：每个字符串一个标签文字。
 */
public class TagSuiAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public TagSuiAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array yields zero tags.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag's look and its view reuse are left to the shared tagView helper.
        return TagBaseAdapter.tagView(context, convertView, items[position]);
    }
}
