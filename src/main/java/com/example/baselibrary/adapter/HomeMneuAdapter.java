/*
 * Builds menu cells from two parallel arrays: resArray supplies the drawable id and strArray the
 * label at the same index. The item count follows resArray alone, so strArray must be at least as
 * long or getView fails on the later cells.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;

public class HomeMneuAdapter extends BaseAdapter {
    private Context context;
    private  int[] resArray;
    private String[] strArray;
    public HomeMneuAdapter(Context context,int[] resArray,String[] strArray) {
        this.context = context;
        this.resArray=resArray;
        this.strArray=strArray;
    }

    @Override
    public int getCount() {
        return resArray.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the drawable resource id, boxed as an Integer, not the label.
        return resArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A holder is created only for a freshly inflated view, and recycled views bring
            // theirs back through the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menuhome, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.tv_homemenu);
            holder.icon = convertView.findViewById(R.id.iv_homemenu);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(strArray[position]);
        holder.icon.setImageResource(resArray[position]);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
