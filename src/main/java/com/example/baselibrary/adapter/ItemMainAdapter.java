/*
 * Renders a short list of menu rows from a list of titles. Each title is paired with an icon
 * chosen by row position, and every row gets the same right-arrow icon. Convert views are reused
 * through a ViewHolder stored as the view tag.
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

import java.util.ArrayList;
import java.util.List;

public class ItemMainAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty default, so lists must be non-null because getCount
     * reads it directly.
     */
    private List<String> lists=new ArrayList<>();

    public ItemMainAdapter(Context context, List<String> lists){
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
            convertView=  LayoutInflater.from(context).inflate(R.layout.item_grrid_view,null);
            holder.tv_title= convertView.findViewById(R.id.tv_title);
            holder.tv_line= convertView.findViewById(R.id.tv_line);
            holder.iv_type= convertView.findViewById(R.id.iv_type);
            holder.iv_right= convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Icons are tied to positions, not to the title text, so reordering the titles changes
        // which icon each one gets. Only positions 0 to 5 are mapped; a later row leaves iv_type
        // as it was inflated or as the recycled view last had it.
        if (position==0){
        holder.iv_type.setImageResource(R.drawable.ico_bangding);
        }else if (position==1){
            holder.iv_type.setImageResource(R.drawable.main_side_score);
        }else if (position==2){
            holder.iv_type.setImageResource(R.drawable.main_side_invite);
        }else if (position==3){
            holder.iv_type.setImageResource(R.drawable.ico_yao);
        }else if (position==4){
            holder.iv_type.setImageResource(R.drawable.ico_huodong);
        }else if (position==5){
            holder.iv_type.setImageResource(R.drawable.main_side_feedback);
        }
       holder.tv_title.setText(lists.get(position));
        holder.iv_right.setImageResource(R.drawable.ico_right);
        return convertView;
    }
    class ViewHolder{
        TextView tv_title,tv_line;
        ImageView iv_type,iv_right;

    }
}
