/*
 * Feeds message entries to a list but leaves the drawing of each row to a caller-supplied ViewSet.
 * setDatas replaces the list and addDatas appends to it, and both refresh the view. getView only
 * inflates or recycles a row, with its holder of looked-up child views, and then returns whatever
 * the ViewSet builds. setViewSet must therefore be called before the list first draws rows.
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

public class BusinessMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setDatas is called; getCount reports zero rows until then.
     */
    private ArrayList<BusinessBeanCache.MessageBO> datas;
    private ViewSet viewSet;

    public BusinessMessageAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(ArrayList<BusinessBeanCache.MessageBO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list last given to setDatas, so setDatas must come first. The caller's own
     * list object is the one that grows.
     */
    public void addDatas(ArrayList<BusinessBeanCache.MessageBO> list){
        this.datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The callback receives the whole list along with the position, so it picks the entry and
        // fills the holder itself. The view it returns is what the list shows.
        return viewSet.reDrowView(position, convertView, parent, holder, this.datas);
    }

    public interface ViewSet {
        View reDrowView(int position, View convertView, ViewGroup parent, ViewHolder holder, ArrayList<BusinessBeanCache.MessageBO> datas);
    }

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

    public void setViewSet(ViewSet viewSet) {
        this.viewSet = viewSet;
    }
}
