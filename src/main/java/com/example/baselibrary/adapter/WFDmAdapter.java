/*
 * Shows violation-code search results, one row each with code, conduct, rule, penalty basis,
 * points and fine, plus a details section that can be opened. Each item's selector string holds
 * whether it is open, "-1" closed and "-2" open. Binding reads that value and the holder's click
 * handler writes it, so the state survives when rows are recycled. Holders take the listener held
 * by the adapter when they are created.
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
import com.example.baselibrary.bean.WFDMCXBean;

import java.util.List;

//违法代码查询显示
public class WFDmAdapter extends RecyclerView.Adapter<WFDmAdapter.MyViewHolder> {
    private Context context;
    /**
     * Each adapter keeps its own list; its holders read it directly in onClick.
     */
    private List<WFDMCXBean.DataBean> items;
    private MyItemClickListener mItemClickListener;
    /**
     * Holds the last position passed to onBindViewHolder, starting at -1.
     */
    private int position = -1;

    public WFDmAdapter(Context context, List<WFDMCXBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wfdmcx, viewGroup, false);
        return new MyViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        this.position = position;
        viewHolder.wfdm.setText(items.get(position).getWFXW());
        viewHolder.wfxw.setText(items.get(position).getWFNR());
        viewHolder.wftl.setText(items.get(position).getWFGD());
        viewHolder.cfyj.setText(items.get(position).getFLTW());
        // Units are appended to the values, so 3 points shows as "3分" and the fine as its amount
        // followed by "元".
        viewHolder.jf.setText(items.get(position).getWFJFS()+"分");
        viewHolder.fkje.setText(items.get(position).getFKJE_DUT()+"元");
        // Only these two selector values change the row; for "-1" the details stay hidden with the
        // inactive arrow, and for "-2" they show with the up arrow.
        if (items.get(position).isSelector().equals("-1")){
            viewHolder.ll_control.setVisibility(View.GONE);
            viewHolder.img_flag.setImageResource(R.drawable.invalid_arrow);
            }else if(items.get(position).isSelector().equals("-2")  ){
            viewHolder.ll_control.setVisibility(View.VISIBLE);
            viewHolder.img_flag.setImageResource(R.drawable.up_arrow);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }


    /**
     * Not static, so the holder can read and change the adapter's items when it is clicked.
     */
    protected final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout layout_sz;
        protected LinearLayout ll_control;
        private MyItemClickListener mListener;
        protected TextView wfdm,wfxw,wftl,cfyj,jf,fkje;
        protected ImageView img_flag;
        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
            wfdm = itemView.findViewById(R.id.tv_wfdm);
            wfxw = itemView.findViewById(R.id.tv_wfxw);
            wftl = itemView.findViewById(R.id.tv_wftl);
            cfyj = itemView.findViewById(R.id.tv_cfyj);
            jf = itemView.findViewById(R.id.tv_jf);
            fkje = itemView.findViewById(R.id.tv_fkje);
            layout_sz = itemView.findViewById(R.id.layout_sz);
            // The whole row and layout_sz use the same handler; the view's id tells the two apart
            // in onClick.
            layout_sz.setOnClickListener(this);
            ll_control = itemView.findViewById(R.id.ll_control);
            // Every new holder starts closed, matching "-1", until binding applies the item's
            // stored state.
            ll_control.setVisibility(View.GONE);
            img_flag= itemView.findViewById(R.id.iv_control);

        }

        @Override
        public void onClick(View v) {
            // The toggle sits inside this null check, so while no listener is set a click on
            // layout_sz neither notifies nor opens or closes the row.
            if (mListener != null) {
                // The listener is called before the toggle, so during the callback the item still
                // holds its old selector value.
                mListener.onItemClick(v, getPosition());
                // Only layout_sz toggles; clicks elsewhere on the row only notify. The toggle
                // swaps the item between "-1" and "-2" and shows this row's controls as binding
                // shows that state, without rebinding.
                if(v.getId()==R.id.layout_sz){
                    if (items.get(getPosition()).isSelector().equals("-1")){
                        ll_control.setVisibility(View.VISIBLE);
                        items.get(getPosition()).setSelector("-2");
                    }else{
                        ll_control.setVisibility(View.GONE);
                        items.get(getPosition()).setSelector("-1");
                    }
                }
            }
        }


    }

}
