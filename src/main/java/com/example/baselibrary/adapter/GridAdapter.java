/*
 * Backs a nine-cell grid in which each cell pairs a HeightItemView value from a fixed table with a
 * time label. The label is computed from the system clock each time a cell is bound, so the shown
 * times can change on rebinding while the values stay the same.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.HeightItemView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fixed grid of nine cells. Each cell shows a value from nums and a clock label, with labels 15
 * minutes apart.
 */
public class GridAdapter extends BaseAdapter {

    private Context context;

    public GridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Entry i is the value for cell i. The nine entries match getCount, and values may be
     * negative.
     */
    private int[] nums = new int[]{
            0, 2, 3, 8, 2, 3, 3, -1, -4
    };
    @Override
    public Object getItem(int position) {
        return nums[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            holder.itemView = convertView.findViewById(R.id.hei);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemView.setNum(nums[position]);
        holder.time.setText(getData(position));
        return convertView;
    }

    /**
     * Position 0 gets a fixed label. Every other position adds 900,000 ms (15 minutes) per step to
     * the current time, so at 10:20 position 3 shows 11:05, formatted in the default time zone.
     */
    private String getData(int position) {
        long now = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        if (position == 0) {
            return "现在";
        }
        return simpleDateFormat.format(new Date(now + 900_000L * position));
    }

    @Override
    public int getCount() {
        return 9;
    }

    class ViewHolder {
       LinearLayout linearLayout;
        HeightItemView itemView;
        TextView time;
    }
}
