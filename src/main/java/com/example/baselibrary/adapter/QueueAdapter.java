/*
 * Lists queue status for each service point: name, update time, address and car count, with a
 * colour band and count colour chosen by how many cars are waiting. A null list is replaced by an
 * empty one in the constructor, so binding and counting never meet null.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.QueueBean;

import java.util.ArrayList;
import java.util.List;

//排队显示适配器
public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.MyViewHolder> {
    private Context context;
    private List<QueueBean.DataBean> items;

    public QueueAdapter(List<QueueBean.DataBean> items, Context context) {
        // Any non-null list passed in is kept as the same object, not copied, so later changes to
        // it show once the adapter is notified.
        this.items = items == null ? new ArrayList<QueueBean.DataBean>() : items;
        this.context = context;
    }

    @Override
    public QueueAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gppdgs, viewGroup, false);
        return new QueueAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QueueAdapter.MyViewHolder viewHolder, int position) {
        viewHolder.tv_wdname.setText(items.get(position).getNode());
        viewHolder.tv_updatetime.setText(items.get(position).getUpdatetime());
        viewHolder.tv_address.setText(items.get(position).getAddress());
        // Appending an empty string turns the count into text, so it is shown as a number and not
        // handed to the int overload of setText, which takes a resource id.
        viewHolder.tv_number.setText(items.get(position).getCarnum() + "");

        // Three bands by car count: up to 30 uses the first colour, 31 to 69 the second, 70 and
        // over the third. For example, a count of 45 fails the first test and passes the second.
        // For whole numbers the bands leave no gap, so every bind resets both views on a recycled
        // holder.
        if (items.get(position).getCarnum() <=30) {
            viewHolder.tv_color_flag.setBackgroundColor(Color.parseColor("#2bd2b6"));
            viewHolder.tv_number.setTextColor(Color.parseColor("#2bd2b6"));
        }else if(31<=items.get(position).getCarnum()&&items.get(position).getCarnum()<= 69){
            viewHolder.tv_color_flag.setBackgroundColor(Color.parseColor("#fe864f"));
            viewHolder.tv_number.setTextColor(Color.parseColor("#fe864f"));
        }else if (items.get(position).getCarnum() >= 70) {
            viewHolder.tv_color_flag.setBackgroundColor(Color.parseColor("#f93439"));
            viewHolder.tv_number.setTextColor(Color.parseColor("#f93439"));
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    protected static final class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_wdname;
        protected TextView tv_updatetime;
        protected TextView tv_address;
        protected TextView tv_number;
        protected TextView tv_color_flag;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_wdname = itemView.findViewById(R.id.tv_wdname);
            tv_updatetime = itemView.findViewById(R.id.tv_updatetime);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_color_flag = itemView.findViewById(R.id.tv_color_flag);
        }


    }
}
