/*
 * Lays out one numbered cell per question, styling each cell by its entry's choose type and by
 * which question is current. The constructor or setList supplies the entries and the current index
 * quesNum, and setList also redraws every cell. getView recycles cells through a holder tag, so
 * each bind must set the text, background and colour again for that row.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.QuestionBean;

import java.util.List;

public class AnswersAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionBean.QuestionEntity> list;
    /**
     * Zero-based index of the current question, compared with row positions in getView.
     */
    private int quesNum;

    public AnswersAdapter(Context context, List<QuestionBean.QuestionEntity> list, int quesNum) {
        this.context = context;
        this.list = list;
        this.quesNum = quesNum;
    }

    public void setList(List<QuestionBean.QuestionEntity> list, int quesNum) {
        this.list = list;
        this.quesNum = quesNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout parameters on the layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quesnum, null);
            holder.tvNum = convertView.findViewById(R.id.tv_item_quesnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Labels are one-based: position 0 shows "1".
        holder.tvNum.setText((position + 1) + "");
        //     0-正常   1-正确  2-错误
        if (list.get(position).getChooseType().equals("0")) {

            // Only unanswered rows use quesNum. With quesNum 2, the cell labelled "3" gets the
            // chosen style and the other "0" cells get the normal one. Rows marked "1" or "2" keep
            // their colour even when they are current.
            if (position == quesNum) {
                holder.tvNum.setBackgroundResource(R.drawable.shape_queschoose);
                holder.tvNum.setTextColor(context.getResources().getColor(R.color.queschoose));
            } else {
                holder.tvNum.setBackgroundResource(R.drawable.shape_quesnomoral);
                holder.tvNum.setTextColor(context.getResources().getColor(R.color.quesnomoral));
            }
        } else if (list.get(position).getChooseType().equals("1")) {
            holder.tvNum.setBackgroundResource(R.drawable.shape_quesright);
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.quesright));
        } else if (list.get(position).getChooseType().equals("2")) {
            holder.tvNum.setBackgroundResource(R.drawable.shape_quesfault);
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.quesfault));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvNum;
    }

}
