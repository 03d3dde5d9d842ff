/*
 * Lists personal messages, but only inflates and caches each row's views; filling a row is handed
 * to a ViewSet supplied by the caller. setDatas replaces the list and refreshes the view. getView
 * calls the ViewSet with no null check, so setViewSet must be called before the list first draws
 * rows.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.BusinessBeanCache;

import java.util.ArrayList;

public class PersonalMessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BusinessBeanCache.MessageBO> datas;

    public PersonalMessageAdapter(Context context) {
        this.context = context;

    }

    public void setDatas(ArrayList<BusinessBeanCache.MessageBO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed through the adapter; getItem always gives null and every
        // id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The ViewSet receives the holder and the whole list, and the view it returns is the one
        // the list shows.
        return viewSet.reDrowView(position,convertView,parent,holder,datas);
    }
private ViewSet viewSet;
    public void setViewSet(ViewSet viewSet) {
        this.viewSet = viewSet;
    }
    public interface ViewSet {
        View reDrowView(int position, View convertView, ViewGroup parent,  ViewHolder holder, ArrayList<BusinessBeanCache.MessageBO> datas);
    }

    /**
     * Fields are public so that the ViewSet can fill them from outside the adapter.
     */
    public class ViewHolder {
        public LinearLayout container;
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView img;

        ViewHolder(View view) {
            container = view.findViewById(R.id.ll_message_container);
            title = view.findViewById(R.id.tv_message_title);
            time = view.findViewById(R.id.tv_message_time);
            content = view.findViewById(R.id.tv_message_content);
            img = view.findViewById(R.id.iv_message_ico);
        }
    }
}
