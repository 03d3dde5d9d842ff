/*
 * Shows one row per entry with its TITLE and BGSJ text and an image picked by the entry's ISXZ
 * flag. Tapping the row's control area flips that flag. Holders read the adapter's list directly,
 * so the flip changes the shared entry in place. Each holder takes the click listener when it is
 * created, so setItemClickListener should run before any rows are created.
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
import com.example.baselibrary.bean.BSWDXXKBean;

import java.util.List;

public class BusinessNetSiteSqffzAdapter extends RecyclerView.Adapter<BusinessNetSiteSqffzAdapter.MyViewHolder> {
		/**
		 * Each adapter keeps its own list; its holders read it.
		 */
		private List<BSWDXXKBean.DataBean> items;
		private Context context;
		private int position = -1;
		private MyItemClickListener mItemClickListener;

		public BusinessNetSiteSqffzAdapter(Context context, List<BSWDXXKBean.DataBean> items){
				this.context = context;
				this.items = items;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bswd, parent, false);
				// The listener is copied into the holder here; setting a new one later does not
				// reach holders already made.
				return new MyViewHolder(view, mItemClickListener);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
				this.position=position;
				holder.tv_wdmc.setText(items.get(position).getTITLE());
				holder.tv_bgsj.setText(items.get(position).getBGSJ());
				// "1" shows the light image and "-1" the gray one. Any other value sets no image
				// on this bind.
				if (items.get(position).getISXZ().equals("1")){
						holder.iv_change.setImageResource(R.drawable.bg_light);
				}else if (items.get(position).getISXZ().equals("-1")){
						holder.iv_change.setImageResource(R.drawable.bg_gray);
				}
		}

		@Override
		public int getItemCount() {
				return items!= null ? items.size() : 0;
		}

		protected final class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
				private MyItemClickListener mListener;
				protected TextView tv_wdmc;
				protected TextView tv_bgsj;
				protected ImageView iv_change;
				protected LinearLayout ll_control;

				public MyViewHolder(View view, MyItemClickListener listener){
						super(view);
						this.mListener = listener;
						view.setOnClickListener(this);
						tv_wdmc = view.findViewById(R.id.tv_wdmc);
						tv_bgsj = view.findViewById(R.id.tv_bgsj);
						iv_change = view.findViewById(R.id.iv_change);
						ll_control = view.findViewById(R.id.ll_control);
						ll_control.setOnClickListener(this);
				}

				@Override
				public void onClick(View view) {
						// Both the row and its control area route here. The listener hears the tap
						// first, so it sees the flag before it flips. With no listener set,
						// nothing happens, not even the flip.
						if (mListener != null){
								mListener.onItemClick(view, getPosition());
								if (view.getId()==R.id.ll_control){
										// "1" becomes "-1" and "-1" becomes "1". The image is not
										// redrawn here, only on the row's next bind.
										if (items.get(getPosition()).getISXZ().equals("1")){
												items.get(getPosition()).setISXZ("-1");
										}else if (items.get(getPosition()).getISXZ().equals("-1")){
												items.get(getPosition()).setISXZ("1");
										}
								}
						}
				}
		}

		public void setItemClickListener(MyItemClickListener itemClickListener){
				this.mItemClickListener = itemClickListener;
		}

		public interface MyItemClickListener {
				void onItemClick(View view, int position);
		}
}
