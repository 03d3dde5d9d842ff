/*
 * Shows the user's vehicles in a RecyclerView, one row per VehicleListBean. The plate number is
 * styled by plate type, and the other detail fields are copied into text views as they are. Each
 * holder takes the listener held by the adapter at the moment the holder is inflated, so
 * setItemClickListener has to be called before rows are created. A click on the whole row or on
 * tv_jcbd reports the clicked view and the row position to that listener.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.MineCarBean;

import java.util.List;

//我的车辆适配器
public class MineCarAdapter extends RecyclerView.Adapter<MineCarAdapter.MyViewHolder> {
    private Context context;
    private List<MineCarBean.VehicleListBean> items;
    private MyItemClickListener mItemClickListener;
    /**
     * Set to the position of each onBindViewHolder call, so it holds the last bound row, not a
     * selected one; it stays -1 until the first bind.
     */
    private int position = -1;

    public MineCarAdapter(Context context, List<MineCarBean.VehicleListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_minecar, viewGroup, false);
        // The listener is passed in here and kept by the holder, so replacing it later reaches
        // only holders created after that.
        return new MyViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        this.position = position;
        // The plate type picks the plate look: "小型汽车" gives the blue background with white text,
        // "大型汽车" the yellow one with black text, and any other type the green one with black text.
        // Every branch sets both background and text colour because holders are recycled and would
        // otherwise keep the previous row's style.
        if (items.get(position).getHPZL().equals("小型汽车")) {
            viewHolder.textView.setBackground(context.getResources().getDrawable((R.drawable.ic_carcard_blue)));
            viewHolder.textView.setTextColor(Color.WHITE);
        } else if ("大型汽车".equals(items.get(position).getHPZL())) {
            viewHolder.textView.setBackground(context.getResources().getDrawable((R.drawable.ic_carcard_yellow)));
            viewHolder.textView.setTextColor(Color.BLACK);
        } else {
            viewHolder.textView.setBackground(context.getResources().getDrawable((R.drawable.ic_carcard_green)));
            viewHolder.textView.setTextColor(Color.BLACK);
        }
        viewHolder.textView.setText(items.get(position).getHPHM());
        viewHolder.tv_cartype_info.setText(items.get(position).getHPZL());
        viewHolder.tv_car_state_info.setText(items.get(position).getZT());
        viewHolder.tv_next_check_info.setText(items.get(position).getYXQZ());
        viewHolder.tv_lost_date_info.setText(items.get(position).getQZBFQZ());
        viewHolder.tv_car_master_info.setText(items.get(position).getSYR());
        viewHolder.tv_is_user_info.setText(items.get(position).getOWNER());

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return items != null ? items.size() : 0;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }


    protected static final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView textView;
        protected TextView tv_jcbd;
        protected TextView tv_cartype_info;
        protected TextView tv_car_state_info;
        protected TextView tv_next_check_info;
        protected TextView tv_lost_date_info;
        protected TextView tv_car_master_info;
        protected TextView tv_is_user_info;
        protected LinearLayout linearLayout_bg;
        private MyItemClickListener mListener;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // The row and tv_jcbd share this holder as their click listener, so onClick receives
            // whichever view was tapped and the callback can tell them apart by that view.
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.tv_car_number);
            linearLayout_bg = itemView.findViewById(R.id.ll_minecar_bg);
            tv_jcbd = itemView.findViewById(R.id.tv_jcbd);
            tv_jcbd.setOnClickListener(this);
            tv_cartype_info = itemView.findViewById(R.id.tv_cartype_info);
            tv_car_state_info = itemView.findViewById(R.id.tv_car_state_info);
            tv_next_check_info = itemView.findViewById(R.id.tv_next_check_info);
            tv_lost_date_info = itemView.findViewById(R.id.tv_lost_date_info);
            tv_car_master_info = itemView.findViewById(R.id.tv_car_master_info);
            tv_is_user_info = itemView.findViewById(R.id.tv_is_user_info);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read at click time, so it follows the row even after items move.
                mListener.onItemClick(v, getPosition());
            }
        }


    }

}
