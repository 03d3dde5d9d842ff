/*
 * Shows the violation records of one entry in a LawlessAutoBean.DataBean list, picked by
 * autoNumber, as a single flat list: the not-yet-handled records first, then the handled ones.
 * getCount, getItem and getView all map a flat position to one of the two sublists the same way,
 * by comparing it with the size of getNotyet(). Each row fills the same six text fields and marks
 * its group with a status text and a background color.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.LawlessAutoBean;

import java.util.List;

public class LawlessAuto2Adapter extends BaseAdapter {
    private Context context;
    private List<LawlessAutoBean.DataBean> list;
    /**
     * Holds the holder of the row most recently bound, and it is read only within the same getView
     * call.
     */
    private ViewHolder viewHolder;
    /**
     * Index into list that picks the entry whose records are shown. It must be valid for list, so
     * an empty list makes getCount fail.
     */
    private int autoNumber=0;

    public LawlessAuto2Adapter(Context context, List<LawlessAutoBean.DataBean> list, int autoNumber) {
        this.context = context;
        this.list = list;
        this.autoNumber = autoNumber;
    }

    @Override
    public int getCount() {
        // Example: 2 not-yet records and 3 handled records give a count of 5.
        return list.get(autoNumber).getNotyet().size()+list.get(autoNumber).getAlready().size();
    }

    @Override
    public Object getItem(int position) {
        // Positions below the not-yet size map directly, and later ones subtract that size, so
        // with 2 not-yet records position 3 is handled record 1.
        if (position<list.get(autoNumber).getNotyet().size()){
            return list.get(autoNumber).getNotyet().get(position);
        }else {
            return list.get(autoNumber).getAlready().get(position-list.get(autoNumber).getNotyet().size());
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view gets a new holder stored as its tag, and a recycled view returns its
        // holder. Both branches below set every field, so no text or color from an earlier row
        // remains.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_lawless_auto2,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position<list.get(autoNumber).getNotyet().size()){
            viewHolder.tv_lawless_item_name.setText(list.get(autoNumber).getNotyet().get(position).getWFNR());
            viewHolder.tv_lawless_item_addresws.setText(list.get(autoNumber).getNotyet().get(position).getWFDZ());
            viewHolder.tv_lawless_item_money.setText(list.get(autoNumber).getNotyet().get(position).getFKJE());
            viewHolder.tv_lawless_item_score.setText(list.get(autoNumber).getNotyet().get(position).getWFJFS());
            viewHolder.tv_lawless_item_time.setText(list.get(autoNumber).getNotyet().get(position).getWFSJ());
            viewHolder.tv_lawless_item_dispose.setText("未处理");
            viewHolder.tv_lawless_item_dispose.setBackgroundColor(Color.parseColor("#fd6969"));
        }else{
            viewHolder.tv_lawless_item_name.setText(list.get(autoNumber).getAlready().get(position-list.get(autoNumber).getNotyet().size()).getWFNR());
            viewHolder.tv_lawless_item_addresws.setText(list.get(autoNumber).getAlready().get(position-list.get(autoNumber).getNotyet().size()).getWFDZ());
            viewHolder.tv_lawless_item_money.setText(list.get(autoNumber).getAlready().get(position-list.get(autoNumber).getNotyet().size()).getFKJE());
            viewHolder.tv_lawless_item_score.setText(list.get(autoNumber).getAlready().get(position-list.get(autoNumber).getNotyet().size()).getWFJFS());
            viewHolder.tv_lawless_item_time.setText(list.get(autoNumber).getAlready().get(position-list.get(autoNumber).getNotyet().size()).getWFSJ());
            viewHolder.tv_lawless_item_dispose.setText("已处理");
            viewHolder.tv_lawless_item_dispose.setBackgroundColor(Color.parseColor("#32b16c"));
        }
        return convertView;
    }

    /**
     * Looks up all six text views once per inflated row, so rebinding needs no further
     * findViewById calls.
     */
    public static class ViewHolder{
        public View rootView;
        public TextView tv_lawless_item_name;
        public TextView tv_lawless_item_addresws;
        public TextView tv_lawless_item_money;
        public TextView tv_lawless_item_score;
        public TextView tv_lawless_item_time;
        public TextView tv_lawless_item_dispose;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_lawless_item_name = rootView.findViewById(R.id.tv_lawless_item_name);
            this.tv_lawless_item_addresws = rootView.findViewById(R.id.tv_lawless_item_addresws);
            this.tv_lawless_item_money = rootView.findViewById(R.id.tv_lawless_item_money);
            this.tv_lawless_item_score = rootView.findViewById(R.id.tv_lawless_item_score);
            this.tv_lawless_item_time = rootView.findViewById(R.id.tv_lawless_item_time);
            this.tv_lawless_item_dispose = rootView.findViewById(R.id.tv_lawless_item_dispose);
        }
    }

}
