/*
 * Lists electronic-police camera points, each with its location and the area it photographs.
 * onCreate starts the ePoliceList request, and requestEPoliceList takes the resulting
 * EPoliceAreaBean, keeps its data and attaches the inner adapter. The adapter reads its rows from
 * the shared ePoliceList field.
 */
package com.example.baselibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.EPoliceAreaBean;
import com.example.baselibrary.util.ProxyUtils;

import java.util.List;

public class EpoliceActivity extends BaseActivity {
    //上下文
    private Context context = this;
    //电子警察列表
    private List<EPoliceAreaBean.DataBean> ePoliceList;
    //电子警察适配器
    private EpoliceAdapter epoliceAdapter;
    //没有电子警察的文字
    private TextView tv_epolice_none;
    //电子警察ListView
    private ListView lv_epolice;
    //当前区域的文字
    private TextView tv_epolice_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_epolice);
        //请求电子警察
        ProxyUtils.getHttpProxy().ePoliceList(this, "", "");

    }

    @Override
    protected void findWidgets() {
        tv_epolice_none =findView(R.id.tv_epolice_none);
        lv_epolice= findView(R.id.lv_epolice);
        tv_epolice_select=findView(R.id.tv_epolice_select);
    }

    /**
     * With empty data nothing changes, so the no-data text stays visible and no adapter is
     * attached; the adapter is created only after ePoliceList is set, so getCount never sees it
     * null.
     */
    protected void requestEPoliceList(EPoliceAreaBean bean) {
        if (bean.getData().size() != 0) {
            // Only the empty-state text is hidden, and the list keeps whatever visibility the
            // layout gives it.
            tv_epolice_none.setVisibility(View.GONE);
            ePoliceList = bean.getData();
            epoliceAdapter =new EpoliceAdapter();
            lv_epolice.setAdapter(epoliceAdapter);
        }
    }

    class EpoliceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ePoliceList.size();
        }

        @Override
        public Object getItem(int position) {
            return ePoliceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows keep their ViewHolder in the view tag, so binding sets only the two texts.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_epolice_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_epolice_address.setText(ePoliceList.get(position).getFLocation());
            viewHolder.tv_epolice_content.setText(ePoliceList.get(position).getFPhotoArea());
            return convertView;
        }

        public class ViewHolder {
            public View rootView;
            public TextView tv_epolice_address;
            public TextView tv_epolice_content;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.tv_epolice_address = rootView.findViewById(R.id.tv_epolice_address);
                this.tv_epolice_content = rootView.findViewById(R.id.tv_epolice_content);
            }

        }
    }
}
