/*
 * Shows a paged list of the user's fault-upload history and opens a detail screen when a row is
 * tapped. The page counter is the shared state: onRefresh resets it to 1 and onLoadMore raises it
 * by one, and each then calls asyncRetrive, which requests that page for the stored userId.
 * refreshData takes the returned page and replaces the adapter's rows on page 1 or appends them on
 * later pages. Each row shows the entry's address and time.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.XListView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseQuickAdapter;
import com.example.baselibrary.base.BaseViewHolder;
import com.example.baselibrary.bean.FaultUploadListBean;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;

/**
 *
 *  车辆故障历史记录
 */

public class FaultUploadListActivity extends BaseActivity implements XListView.IXListViewListener {


    private XListView xListView;
    private TextView tv_sui_hislist_none;
    private BaseQuickAdapter<FaultUploadListBean.FaultUploadEntity> adapter;

    /**
     * 1-based page number. It is sent with each request and read again in refreshData to choose
     * between replacing and appending, so it must still hold the requested page when the response
     * is handled.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_suihistory_list);
    }

    @Override
    protected void findWidgets() {
        xListView = findView(R.id.xlv_sui_hislist);
        tv_sui_hislist_none = findView(R.id.tv_sui_hislist_none);
    }

    @Override
    protected void initComponent() {

        adapter=new BaseQuickAdapter<FaultUploadListBean.FaultUploadEntity>(this,xListView, R.layout.item_faultupload) {
            @Override
            public void convert(BaseViewHolder helper, FaultUploadListBean.FaultUploadEntity data, int position) {
                helper.setText(R.id.tv_item_faultupload_addr,data.getFADDRESS());
                helper.setText(R.id.tv_item_faultupload_time,data.getFTIME());
            }
        };

        xListView.setAdapter(adapter);//为xlistview设置适配器
        //设置分页加载功能
        xListView.setXListViewListener(this);
    }

    @Override
    protected void initListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is handed to the detail screen as a serializable extra under
                // the key "faultData".
                FaultUploadListBean.FaultUploadEntity faultUploadEntity = (FaultUploadListBean.FaultUploadEntity) parent.getItemAtPosition(position);
                //故障上报的详细信息
                IntentUtils.startAtyWithSerialObj(FaultUploadListActivity.this,FaultUploadDelActivity.class,"faultData",faultUploadEntity);
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // userId comes from preferences and is an empty string when it was never stored; the page
        // goes as text, for example "2".
        ProxyUtils.getHttpProxy().listHistoryEquipmenttrouble(this,
                PreferUtils.getString("userId",""),page+"");
    }

    protected void refreshData(FaultUploadListBean data) {

        // The empty hint shows only for an empty first page; an empty later page keeps the rows
        // already shown.
        if(data.getData().size()>0 || page > 1)
        {
            tv_sui_hislist_none.setVisibility(View.GONE);
        }else
        {
            tv_sui_hislist_none.setVisibility(View.VISIBLE);
        }

        // Page 1 replaces the list, as after a pull-to-refresh. Any later page appends: after
        // onLoadMore moves page from 1 to 2, an empty response adds nothing and keeps the earlier
        // rows.
        if (page == 1) {
            adapter.pullRefresh(data.getData());
        } else {
            adapter.pullLoad(data.getData());
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        asyncRetrive();
    }

    @Override
    public void onLoadMore() {
        // No upper bound is checked here. Each load-more asks for the next page even after an
        // empty one.
        page++;
        asyncRetrive();
    }
}
