/*
 * Feeds a list of comment label entries to an AdapterView, turning each entry's ROAD text into a
 * padded grey label built by the static tagView helper.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baselibrary.bean.TrifficCommentBean;

import java.util.List;

/**
 * 路口标签：每个评论路口一个标签，显示路口名称(ROAD)。
 */
public class TagBaseAdapter extends BaseAdapter {

    private Context context;
    private List<TrifficCommentBean.CommentLableEntity> list;

    public TagBaseAdapter(Context context, List<TrifficCommentBean.CommentLableEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, while getItem and getView index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return tagView(context, convertView, list.get(position).getROAD());
    }

    /**
     * 标签视图：有可复用的TextView时复用
     */
    public static TextView tagView(Context context, View convertView, String text) {
        TextView tv;
        // A reused TextView keeps the styling it got when it was created; only its text is
        // replaced.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            // 8 dp converted to pixels and truncated to an int; the horizontal padding is twice
            // that, 16 dp.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        tv.setText(text);
        return tv;
    }
}
