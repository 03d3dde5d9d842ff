/*
 * Fills a grid or list with plain strings, one item_grview cell per entry with the text in
 * tv_title, and reuses convert views through a ViewHolder stored as the view tag.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

public class FindGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty default, so lists must be non-null because getCount
     * reads its size directly.
     */
    private List<String> lists=new ArrayList<>();

    public FindGridAdapter(Context context,List<String> lists){
        this.context=context;
        this.lists=lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder  holder;
        if (convertView==null){
            holder=new ViewHolder();
            // Inflating with a null parent skips the layout root's own layout parameters, and the
            // containing view assigns its own.
            convertView=  LayoutInflater.from(context).inflate(R.layout.item_grview,null);
            holder.tv_title= convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
       holder.tv_title.setText(lists.get(position));
        return convertView;
    }
    class ViewHolder{
        TextView tv_title;
    }
}
