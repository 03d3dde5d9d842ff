/*
 * Adapter for a list of checkable comment options, each labelled with its XXNR text. Checked rows
 * are tracked as positions in a set rather than on the recycled CheckBoxes. getView restores each
 * box from that set before it attaches a listener that updates the set.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.TrifficCommentBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 路况评价选项：每行一个可勾选的评价内容(XXNR)，勾选状态按位置保存
 */
public class TrifficCommentAdapter extends BaseAdapter {

    private Context context;
    private List<TrifficCommentBean.TrifficCommentEntity> mList;
    /**
     * Positions of checked rows, kept apart from the views so the state survives recycling.
     */
    private Set<Integer> checked = new HashSet<>();

    public TrifficCommentAdapter(Context context, List<TrifficCommentBean.TrifficCommentEntity> list) {
        this.context = context;
        this.mList = list;
    }

    public List<TrifficCommentBean.TrifficCommentEntity> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_triffic_comment, parent, false);
        }
        CheckBox commentCb = convertView.findViewById(R.id.commentcb);
        // The old listener is removed first. Otherwise setChecked below would fire it and record
        // the state under the position this view showed before.
        commentCb.setOnCheckedChangeListener(null);
        commentCb.setText(mList.get(position).getXXNR());
        commentCb.setChecked(checked.contains(position));
        // The listener captures this row's position, so a recycled box writes to the row it
        // currently shows.
        commentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checked.add(position);
                } else {
                    checked.remove(position);
                }
            }
        });
        return convertView;
    }
}
