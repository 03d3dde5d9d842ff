/*
 * Shows a pull-to-refresh list of queue entries requested through the shared HTTP proxy. onCreate
 * styles the SwipeRefreshLayout and sends the first request, and each pull sends it again.
 * requestVehicleListedGuide takes the returned QueueBean and replaces the whole list with its
 * data.
 */
package com.example.baselibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.baselibrary.R;
import com.example.baselibrary.adapter.QueueAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.QueueBean;
import com.example.baselibrary.util.ProxyUtils;

public class QueueUpActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rcv;
    private SwipeRefreshLayout srl;
    private QueueAdapter queueAdapter;
    /**
     * Guards onRefresh against re-entry, but it is set and cleared within the same synchronous
     * call.
     */
    private boolean isRefresh = false;//是否刷新中

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        super.setContentView(R.layout.activity_queueup);
        srl = findViewById(R.id.srl);
        rcv = findViewById(R.id.rcv);
        srl.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        // The value is in pixels: the user must drag 300 px before onRefresh fires.
        srl.setDistanceToTriggerSync(300);
        srl.setProgressBackgroundColorSchemeColor(Color.WHITE);
        srl.setSize(SwipeRefreshLayout.LARGE);
        srl.setOnRefreshListener(this);
        // Initial load, so the list fills without a pull.
        ProxyUtils.getHttpProxy().vehicleListedGuide(this);
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // The spinner is hidden at once, so the old rows stay on screen until a response
            // replaces them.
            srl.setRefreshing(false);
            ProxyUtils.getHttpProxy().vehicleListedGuide(this);
            isRefresh = false;
        }
    }

    /**
     * A null bean or null data leaves the list as it is and turns the spinner off. Every other
     * response rebuilds the adapter and layout manager.
     */
    protected void requestVehicleListedGuide(QueueBean bean) {
        if (bean == null || bean.getData() == null) {
            srl.setRefreshing(false);
            return;
        }
        // Each response builds a new adapter over bean.getData() rather than updating the old one.
        queueAdapter = new QueueAdapter(bean.getData(), this);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(queueAdapter);
        queueAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        super.showErrorMessage(errorCode, errorMessage, refreshMethod);
    }
}
