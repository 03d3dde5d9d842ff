/*
 * Shows the vehicle-detention records for one detail number in an expandable list. onCreate reads
 * the "strDetailNum" extra and starts the listDetainVehicleInfo request, and
 * requestListDetainVehicleInfo takes the resulting DetainCarBean, keeps its data list and attaches
 * the inner adapter. The adapter and the activity share the detainCar list, and each row's
 * expanded or collapsed state is stored on its bean. Tapping a row's arrow flips that flag and
 * redraws the list. Tapping its phone icon opens the dialer.
 */
package com.example.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.DetainCarBean;
import com.example.baselibrary.util.ProxyUtils;

import java.util.List;

/**
 * ===========================================
 * </p>扣车详情
 * ===========================================
 */
public class DetainCarDetailActivity extends BaseActivity {
    /**
     * Captured when the activity is constructed so the inner adapter can inflate rows with the
     * activity as context.
     */
    private Context context = this;
    private ListView lv_detain;
    private TextView tv_detain_none;
    private Button btn_detain_finish;
    /**
     * Stays null until a non-empty response arrives; the adapter is created and attached only
     * after this is set, so getCount never reads it while null.
     */
    private List<DetainCarBean.DataBean> detainCar;
    private DetainCarAdapter detainCarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_detain_car_detail);
        // Null if the launching Intent carried no such extra; the value goes to the request as is.
        String detailNum = getIntent().getStringExtra("strDetailNum");
        //请求接口获取扣车详情数据
        ProxyUtils.getHttpProxy().listDetainVehicleInfo(this, detailNum);
    }

    @Override
    protected void findWidgets() {
        lv_detain = findView(R.id.lv_detain);
        tv_detain_none = findView(R.id.tv_detain_none);
        btn_detain_finish = findView(R.id.btn_detain_finish);
        btn_detain_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty data leaves the views as the layout defines them, so no adapter is attached and the
     * list stays unset; a null getData() would throw here.
     */
    protected void requestListDetainVehicleInfo(DetainCarBean bean) {
        if (bean.getData().size() != 0) {
            detainCar = bean.getData();
            detainCarAdapter = new DetainCarAdapter();
            tv_detain_none.setVisibility(View.GONE);
            lv_detain.setVisibility(View.VISIBLE);
            lv_detain.setAdapter(detainCarAdapter);
        }
    }

    class DetainCarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return detainCar.size();
        }

        @Override
        public Object getItem(int position) {
            return detainCar.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is passed in, taking its cached ViewHolder from the tag,
         * so findViewById runs only once per inflated row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_detain_car_detail, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_detain_cphm.setText(detainCar.get(position).getHPHM());
            viewHolder.tv_detain_kcsj.setText(detainCar.get(position).getKOU_TIME());
            viewHolder.tv_detain_gsdd.setText(detainCar.get(position).getDADUI());
            viewHolder.tv_detain_tccdz.setText(detainCar.get(position).getADDRESS());
            // The expanded flag lives on the bean rather than on the view, so a recycled row shows
            // the state of the item it is now bound to.
            if (detainCar.get(position).getIsShowContent()) {
                viewHolder.ll_detain_content.setVisibility(View.VISIBLE);
                viewHolder.iv_detain_arrow.setImageResource(R.drawable.down_arrow);
            } else {
                viewHolder.ll_detain_content.setVisibility(View.GONE);
                viewHolder.iv_detain_arrow.setImageResource(R.drawable.up_arrow);
            }
            // Listeners are reassigned on every bind because a recycled row would otherwise keep
            // the listener, and so the captured position, of the item it showed before.
            viewHolder.iv_detain_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detainCar.get(position).getIsShowContent()) {
                        detainCar.get(position).setIsShowContent(false);
                    } else {
                        detainCar.get(position).setIsShowContent(true);
                    }
                    // Redraws the visible rows, and each redraw reads the flipped flag to set the
                    // content visibility and the arrow icon.
                    detainCarAdapter.notifyDataSetChanged();
                }
            });
            viewHolder.iv_detain_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detainCar.get(position).getPHONE()));
                    // The flag starts the dialer in a new task rather than on this activity's
                    // stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public View rootView;
            public TextView tv_detain_cphm;
            public TextView tv_detain_kcsj;
            public TextView tv_detain_gsdd;
            public TextView tv_detain_tccdz;
            public ImageView iv_detain_arrow;
            public ImageView iv_detain_phone;
            public LinearLayout ll_detain_content;

            /**
             * Looks up every child view once per inflated row so that getView can bind data
             * without searching again.
             */
            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.tv_detain_cphm = rootView.findViewById(R.id.tv_detain_cphm);
                this.tv_detain_kcsj = rootView.findViewById(R.id.tv_detain_kcsj);
                this.tv_detain_gsdd = rootView.findViewById(R.id.tv_detain_gsdd);
                this.tv_detain_tccdz = rootView.findViewById(R.id.tv_detain_tccdz);
                this.iv_detain_arrow = rootView.findViewById(R.id.iv_detain_arrow);
                this.iv_detain_phone = rootView.findViewById(R.id.iv_detain_phone);
                this.ll_detain_content = rootView.findViewById(R.id.ll_detain_content);
            }
        }
    }
}
