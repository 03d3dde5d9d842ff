/*
 * Lists entries with node, address, work time and show-work text. Each row carries a panel that
 * opens and closes when tapped. The entry's selector string holds the panel state, "-1" for closed
 * and "-2" for open. Binding turns that state into panel visibility and an arrow image, and taps
 * on layout_sz or ll_jcz flip it in the shared list. All taps also go to the listener copied into
 * each holder at creation, so setItemClickListener should come first.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.CheckSiteBean;

import java.util.List;

public class CheckSiteAdapter extends RecyclerView.Adapter<CheckSiteAdapter.MyViewHolder>{

    /**
     * Each adapter keeps its own list; its holders read it.
     */
    private List<CheckSiteBean.DataBean> items;
    private Context context;
    private int position=-1;
    private MyItemClickListener mItemClickListener;
    public CheckSiteAdapter(Context context, List<CheckSiteBean.DataBean> items){
        this.context = context;
        this.items = items;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_jcz, parent, false);
        // Holders made before setItemClickListener keep a null listener and ignore every tap.
        return new MyViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        this.position = position;
        holder.tv_jcxmc.setText(items.get(position).getNode());
        holder.tv_jcxdz.setText(items.get(position).getAddress());
        holder.tv_gzsj.setText(items.get(position).getWork_time());
        holder.tv_fwfw.setText(items.get(position).getShow_work());
        // Binding restores each row from its stored state. Closed hides the panel and shows the
        // invalid arrow; open shows the panel with the up arrow. Values other than "-1" and "-2"
        // change neither the panel nor the arrow.
        if(items.get(position).isSelector().equals("-1")){
            holder.ll_control.setVisibility(View.GONE);
            holder.iv_control.setImageResource(R.drawable.invalid_arrow);
        }
        else if (items.get(position).isSelector().equals("-2")){
            holder.ll_control.setVisibility(View.VISIBLE);
            holder.iv_control.setImageResource(R.drawable.up_arrow);
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    /**
     * Holds the row views and receives taps on the row, layout_sz, the arrow, the call icon and
     * ll_jcz. Only layout_sz and ll_jcz toggle the panel.
     */
    protected final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private MyItemClickListener mListener;

        protected TextView tv_jcxmc;
        protected TextView tv_jcxdz;
        protected TextView tv_gzsj;
        protected TextView tv_fwfw;
        protected LinearLayout layout_sz;
        protected LinearLayout ll_control;
        protected ImageView iv_control;
        protected ImageView iv_call;
        protected LinearLayout ll_jcz;

        public MyViewHolder(View view, MyItemClickListener listener){
            super(view);
            this.mListener = listener;
            view.setOnClickListener(this);
            layout_sz = view.findViewById(R.id.layout_sz);
            layout_sz.setOnClickListener(this);
            ll_control =view.findViewById(R.id.ll_control);
            // Starts hidden, so a fresh holder matches the closed state before its first bind.
            ll_control.setVisibility(View.GONE);
            iv_control =view.findViewById(R.id.iv_control);
            iv_control.setOnClickListener(this);
            tv_jcxmc =view.findViewById(R.id.tv_jcxmc);
            tv_jcxdz=view.findViewById(R.id.tv_jcxdz);
            tv_gzsj=view.findViewById(R.id.tv_gzsj);
            tv_fwfw =view.findViewById(R.id.tv_fwfw);
            iv_call=view.findViewById(R.id.iv_call);
            iv_call.setOnClickListener(this);
            ll_jcz=view.findViewById(R.id.ll_jcz);
            ll_jcz.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null){
                // The listener is told before the toggle, so it sees the selector value from
                // before this tap. Taps on the row itself, the arrow and the call icon reach only
                // the listener.
                mListener.onItemClick(view, getPosition());
                if (view.getId() == R.id.layout_sz||view.getId()==R.id.ll_jcz){
                    // "-1" is stored as "-2" and the panel opens, any other value as "-1" and it
                    // closes, as binding shows them. The arrow image is left as is until the row
                    // is bound again.
                    if(items.get(getPosition()).isSelector().equals("-1")) {
                        ll_control.setVisibility(View.VISIBLE);
                        items.get(getPosition()).setSelector("-2");

                    }
                   else {
                        ll_control.setVisibility(View.GONE);
                        items.get(getPosition()).setSelector("-1");

                    }
                }
            }
        }
    }
    /**
     * Must run before the list creates holders, or those rows will not react to taps.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
