/*
 * Shows a list of service sites in a RecyclerView and opens a detail screen for the tapped site.
 * onStart sends the list request through the HTTP proxy, and requestListServiceSite builds the
 * adapter from the returned BSWDXXKBean data and attaches the click listener. A click waits 200 ms
 * before starting BusinessNetxqActivity with the site's ID, then sets every item's ISXZ to "-1"
 * and redraws.
 */
package com.example.baselibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.baselibrary.R;
import com.example.baselibrary.activity.BusinessNetxqActivity;
import com.example.baselibrary.adapter.BusinessNetSiteCGSAdapter;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.bean.BSWDXXKBean;
import com.example.baselibrary.util.ProxyUtils;

public final class CarManagerAreaFragment extends BaseFragment {

    private BusinessNetSiteCGSAdapter businessNetSiteCGSAdapter;
    private RecyclerView rcv_cgslist;
    /**
     * Becomes true after the first onStart, so later onStart calls (for example when coming back
     * from the detail activity) do not repeat the request.
     */
    private boolean isRequestcgs = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_cgs, container, false);
        return super.createView(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isRequestcgs) {
            ProxyUtils.getHttpProxy().listServiceSite(this, "88");//查询车管所列表
        }
        isRequestcgs = true;
    }

    @Override
    protected void findWidgets() {
        rcv_cgslist = findView(R.id.rcv_cgslist);
    }

    protected void requestListServiceSite(final BSWDXXKBean bswdxxkBean) {
        // A null bean, a null list or an empty list returns early, so the RecyclerView keeps any
        // adapter it already had.
        if (bswdxxkBean == null || bswdxxkBean.getData() == null || bswdxxkBean.getData().size() == 0) {
            return;
        }
        //设置列表数据
        businessNetSiteCGSAdapter = new BusinessNetSiteCGSAdapter(getContext(), bswdxxkBean.getData());
        rcv_cgslist.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_cgslist.setAdapter(businessNetSiteCGSAdapter);
        businessNetSiteCGSAdapter.notifyDataSetChanged();

        businessNetSiteCGSAdapter.setItemClickListener(new BusinessNetSiteCGSAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Clicks on ll_control redraw the list at once, before the delayed navigation
                // runs.
                if (view.getId() == R.id.ll_control) {
                    businessNetSiteCGSAdapter.notifyDataSetChanged();
                }
                // The Handler uses the looper of the thread handling the click, so the callback
                // runs on that thread about 200 ms later.
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Without this check, getContext could return null and startActivity would
                        // fail on a detached fragment.
                        if (!isAdded()) { //已离开页面
                            return false;
                        }
                        Intent intent = new Intent(getContext(), BusinessNetxqActivity.class);
                        // position is the adapter index at click time, so the data list must still
                        // hold that index when the delay ends.
                        intent.putExtra("CarManagerAreaFragment_key", "" + bswdxxkBean.getData().get(position).getID());
                        startActivity(intent);
                        for (int i = 0; i < bswdxxkBean.getData().size(); i++) {
                            bswdxxkBean.getData().get(i).setISXZ("-1");
                        }
                        businessNetSiteCGSAdapter.notifyDataSetChanged();
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 200);
            }
        });

    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        super.showErrorMessage(errorCode, errorMessage, refreshMethod);
    }

}
