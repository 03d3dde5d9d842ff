/*
 * Lists the current user's reports page by page and opens AKeyToDelActivity for a tapped row. The
 * XListView drives paging: pull-to-refresh resets page to 1, load-more increments it, and both
 * then call asyncRetrive to request that page for the stored userId. refreshData takes the
 * returned bean and either replaces or extends the adapter's rows depending on page. So page must
 * still hold the requested number when the response is handled.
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
import com.example.baselibrary.bean.AKeyToListBean;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;

// 一键报道列表

public class AKeyToListActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView xListView;
    private BaseQuickAdapter<AKeyToListBean.AKeyToListEntity> adapter;
    private TextView tv_sui_hislist_none;
    private int page = 1;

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
        // Rows show only address and time from item_faultupload; the rest of the entity is shown
        // on the detail screen.
        adapter = new BaseQuickAdapter<AKeyToListBean.AKeyToListEntity>(this, xListView, R.layout.item_faultupload) {
            @Override
            public void convert(BaseViewHolder holder, AKeyToListBean.AKeyToListEntity item, int position) {
                holder.setText(R.id.tv_item_faultupload_addr, item.getFADDRESS());
                holder.setText(R.id.tv_item_faultupload_time, item.getFTIME());
            }
        };
        xListView.setAdapter(adapter);
        // Registers this activity to receive onRefresh and onLoadMore.
        xListView.setXListViewListener(this);
    }

    @Override
    protected void initListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AKeyToListBean.AKeyToListEntity item = (AKeyToListBean.AKeyToListEntity) parent.getItemAtPosition(position);
                // The whole entity goes as a Serializable extra under "aKeyData", the key
                // AKeyToDelActivity reads back.
                IntentUtils.startAtyWithSerialObj(AKeyToListActivity.this, AKeyToDelActivity.class, "aKeyData", item);
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // userId falls back to an empty string when none is stored; page is sent as a decimal
        // string, so 2 becomes "2".
        ProxyUtils.getHttpProxy().reportblockList(this, PreferUtils.getString("userId", ""), page + "");
    }

    protected void refreshData(AKeyToListBean bean) {
        // The empty-state text shows only for an empty first page; an empty later page keeps the
        // rows already shown.
        if (bean.getData().size() <= 0 && page == 1) {
            tv_sui_hislist_none.setVisibility(View.VISIBLE);
        } else {
            tv_sui_hislist_none.setVisibility(View.GONE);
        }

        // Page 1 replaces the current rows, as after a pull to refresh, while page 2 and later
        // append to them.
        if (page == 1) {
            adapter.pullRefresh(bean.getData());
        } else {
            adapter.pullLoad(bean.getData());
        }
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        asyncRetrive();
    }

    @Override
    public void onLoadMore() {
        this.page++;
        asyncRetrive();
    }
}
