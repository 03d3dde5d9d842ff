/*
 * Lists IllegalBehiverResponse.IllegalBehiver entries as single text rows whose background marks
 * whether the entry is usable right now. Only the entry whose description equals one exact
 * restriction text depends on the time: its background is checked against the current clock on
 * every bind. All other entries always get the normal background. Row clicks reach the listener
 * that was set before the rows were created, with the row view and its adapter position.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.IllegalBehiverResponse;
import com.example.baselibrary.util.TimeUtils;

import java.util.List;

public class IllegalBehiverAdapter extends RecyclerView.Adapter<IllegalBehiverAdapter.MyViewHolder>{
    private List<IllegalBehiverResponse.IllegalBehiver> items;
    private MyItemClickListener mItemClickListener;
    private Context context;
    private int position = -1;


    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public IllegalBehiverAdapter(Context context, List<IllegalBehiverResponse.IllegalBehiver> items) {
        this.context = context;
        this.items = items;
    }


    //创建新View，被LayoutManager所调用
    @Override
    public IllegalBehiverAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_illegal_behiver, viewGroup, false);
        return new IllegalBehiverAdapter.MyViewHolder(view, mItemClickListener);

    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final IllegalBehiverAdapter.MyViewHolder myViewHolder, final int position) {
        this.position = position;
        if(items.get(position).getWfms().equals("违反限行规定")){
            String time=TimeUtils.getCurrentDate();
            Log.i("time",time);
            // Expects TimeUtils.getCurrentDate to return a date and a time separated by a space,
            // with the time split by colons into an hour and a minute. A string of any other shape
            // makes this parsing throw.
            String times[]=time.split(" ");
            String times2[]=times[1].split(":");
            // && binds tighter than ||, so the normal background applies after 07:30 up to 07:59,
            // anywhere in hour 8, and anywhere in hours 18 and 19. For example, 07:45 and 19:10
            // match, while 07:30, 09:00 and 20:00 get the unusable background.
            if((Integer.parseInt(times2[0])==7&&Integer.parseInt(times2[1])>30)||Integer.parseInt(times2[0])>7&&Integer.parseInt(times2[0])<9||Integer.parseInt(times2[0])>=18&&Integer.parseInt(times2[0])<20){
                myViewHolder.textView.setBackgroundResource(R.drawable.scene_btn);
            }else {
                myViewHolder.textView.setBackgroundResource(R.drawable.scene_btn_unusable);
            }
        }else {
              myViewHolder.textView.setBackgroundResource(R.drawable.scene_btn);
        }


        myViewHolder.textView.setText(items.get(position).getWfms());
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    protected static final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textView;

        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            this.mListener = listener;
            //为ItemView添加点击事件
            view.setOnClickListener(this);
            textView= view.findViewById(R.id.illegal_behiver);
        }

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
