/*
 * Shows a list of TiJianBean.DataBean entries in a RecyclerView, one item_tjz row each with a
 * name, an address and a call icon. onCreateViewHolder hands the current listener to each new
 * holder. The holder sends clicks on both the whole row and the call icon to that listener, so
 * callers tell the two apart by the View argument. The listener is copied into holders when they
 * are created, so setItemClickListener must be called before the RecyclerView creates its first
 * rows.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.TiJianBean;

import java.util.List;

public class CheckTjzSiteAdapter extends RecyclerView.Adapter<CheckTjzSiteAdapter.MyViewHolder> {
    private List<TiJianBean.DataBean> items;
    private MyItemClickListener mItemClickListener;
    private Context context;
    private int position = -1;


    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public CheckTjzSiteAdapter(Context context, List<TiJianBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }


    //创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_tjz, viewGroup, false);
        // The listener is captured at this point, and holders created earlier keep whatever
        // listener was set then, including null.
        return new MyViewHolder(view, mItemClickListener);

    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        this.position = position;
        myViewHolder.tv_tjzname.setText(items.get(position).getTjzmc());
        myViewHolder.tv_address.setText(items.get(position).getTjzdz());
        // The phone text must not be null because equals is called on it. Only these two exact
        // strings switch to the disabled call icon; any other value, including an empty string,
        // gets the normal icon.
        if (items.get(position).getTjzdh().equals("电话：无")||items.get(position).getTjzdh().equals("电话：暂无")){
            myViewHolder.iv_tjcall.setImageResource(R.drawable.invalid_call);

        }else {
            myViewHolder.iv_tjcall.setImageResource(R.drawable.call);
        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    protected static final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tv_tjzname;
        protected TextView tv_address;

        protected ImageView iv_tjcall;

        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            this.mListener = listener;
            //为ItemView添加点击事件
            view.setOnClickListener(this);
            tv_tjzname = view.findViewById(R.id.tv_tjzname);
            tv_address = view.findViewById(R.id.tv_address);
            iv_tjcall= view.findViewById(R.id.iv_tjcall);
            iv_tjcall.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                // getPosition() gives the holder's current position in the adapter, and a click
                // with no listener set is ignored.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
