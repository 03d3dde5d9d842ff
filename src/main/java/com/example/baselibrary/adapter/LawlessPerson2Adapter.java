/*
 * Joins two driver violation lists into one flat list: rows from reHandlDateList come first, then
 * rows from reAlerdyDateList. getCount, getItem and getView all map a flat position to a sublist
 * by comparing it with the size of reHandlDateList. Rows use the item_lawless_auto2 layout and
 * show the same six fields, with a status label and a background color that tell the two groups
 * apart. Both lists are held by reference.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.LawlessPersonBean;

import java.util.List;

public class LawlessPerson2Adapter extends BaseAdapter {
    private Context context;
    private List<LawlessPersonBean.DataBean.HandlDriverBean> reHandlDateList;
    private List<LawlessPersonBean.DataBean.AlerdyDriverBean> reAlerdyDateList;
    /**
     * The holder most recently bound by getView; each call overwrites it, and it is used only
     * inside that call.
     */
    private ViewHolder viewHolder;

    /**
     * Each parameter goes to its own field whatever the order of assignment. Both must be non-null
     * because getCount reads both sizes.
     */
    public LawlessPerson2Adapter(Context context, List<LawlessPersonBean.DataBean.HandlDriverBean> reHandlDateList, List<LawlessPersonBean.DataBean.AlerdyDriverBean> reAlerdyDateList) {
        this.context = context;

        this.reAlerdyDateList = reAlerdyDateList;
        this.reHandlDateList = reHandlDateList;
    }

    @Override
    public int getCount() {
        // Example: 1 unhandled record and 4 handled records give 5 rows.
        return reAlerdyDateList.size() + reHandlDateList.size();
    }

    @Override
    public Object getItem(int position) {
        // With 1 unhandled record, position 0 is that record and position 2 is handled record 1 (2
        // minus 1).
        if (position < reHandlDateList.size()) {
            return reHandlDateList.get(position);
        } else {
            return reAlerdyDateList.get(position - reHandlDateList.size());
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // View.inflate with a null root returns the inflated row itself, which later comes
            // back as the convert view for reuse.
            convertView = View.inflate(context, R.layout.item_lawless_auto2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This branch labels reHandlDateList rows as not yet processed, and the other labels
        // reAlerdyDateList rows as processed. Both set every field, so a recycled row keeps
        // nothing from its earlier data.
        if (position < reHandlDateList.size()) {
            viewHolder.tv_lawless_item_name.setText(reHandlDateList.get(position).getWFNR());
            viewHolder.tv_lawless_item_addresws.setText(reHandlDateList.get(position).getWFDZ());
            viewHolder.tv_lawless_item_money.setText(reHandlDateList.get(position).getFKJE());
            viewHolder.tv_lawless_item_score.setText(reHandlDateList.get(position).getWFJFS());
            viewHolder.tv_lawless_item_time.setText(reHandlDateList.get(position).getWFSJ());
            viewHolder.tv_lawless_item_dispose.setText("未处理");
            viewHolder.tv_lawless_item_dispose.setBackgroundColor(Color.parseColor("#fd6969"));
        } else {
            viewHolder.tv_lawless_item_name.setText(reAlerdyDateList.get(position - reHandlDateList.size()).getWFNR());
            viewHolder.tv_lawless_item_addresws.setText(reAlerdyDateList.get(position - reHandlDateList.size()).getWFDZ());
            viewHolder.tv_lawless_item_money.setText(reAlerdyDateList.get(position - reHandlDateList.size()).getFKJE());
            viewHolder.tv_lawless_item_score.setText(reAlerdyDateList.get(position - reHandlDateList.size()).getWFJFS());
            viewHolder.tv_lawless_item_time.setText(reAlerdyDateList.get(position - reHandlDateList.size()).getWFSJ());
            viewHolder.tv_lawless_item_dispose.setText("已处理");
            viewHolder.tv_lawless_item_dispose.setBackgroundColor(Color.parseColor("#32b16c"));
        }
        return convertView;
    }

    public static class ViewHolder {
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
