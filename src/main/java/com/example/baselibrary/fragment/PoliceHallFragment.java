/*
 * Shows a list of service sites in a vertical RecyclerView and opens a detail screen for the one
 * tapped. On its first onStart the fragment asks the HTTP proxy for the list, passing itself as
 * the callback target and the value "90". The parsed BSWDXXKBean then reaches
 * requestListServiceSite, which builds the adapter and click listener over that same list. A tap
 * opens BusinessNetxqActivity 200 ms later with the item's ID, then sets every item's ISXZ to
 * "-1".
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
import com.example.baselibrary.adapter.BusinessNetSitejwdtAdapter;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.bean.BSWDXXKBean;
import com.example.baselibrary.util.ProxyUtils;

public final class PoliceHallFragment extends BaseFragment {

    private RecyclerView rcv_jwdt;
    private BusinessNetSitejwdtAdapter businessNetSiteAdapter;
    /**
     * Makes the request run once per fragment instance: it is set after the first call and never
     * cleared here, so coming back to the screen does not reload the list.
     */
    private boolean isRequestJwdt = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return super.createView(inflater.inflate(R.layout.fragment_jwdt, container, false));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isRequestJwdt) {
            ProxyUtils.getHttpProxy().listServiceSite(this,"90");
        }
        isRequestJwdt = true;
    }


    @Override
    protected void findWidgets() {
        rcv_jwdt = findView(R.id.rcv_jwdt);
    }


    /**
     * A null bean, a null list or an empty list returns early and leaves any earlier adapter in
     * place. The listener keeps a reference to bswdxxkBean, so the delayed message reads the list
     * as it is when the message runs.
     */
    protected void requestListServiceSite(final BSWDXXKBean bswdxxkBean) {
        if (bswdxxkBean == null || (bswdxxkBean.getData() == null)  ||
                bswdxxkBean.getData().size() == 0) return;
        businessNetSiteAdapter = new BusinessNetSitejwdtAdapter(getContext(), bswdxxkBean.getData());
        rcv_jwdt.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_jwdt.setAdapter(businessNetSiteAdapter);
        businessNetSiteAdapter.notifyDataSetChanged();
        businessNetSiteAdapter.setItemClickListener(new BusinessNetSitejwdtAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.ll_control) {
                    businessNetSiteAdapter.notifyDataSetChanged();
                }

                // The Handler is bound to the looper of the thread that handles the click. The
                // launch runs 200 ms later, and isAdded skips it if the fragment was detached in
                // that time, because getContext and startActivity need an attached fragment.
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (!isAdded()) { //已离开页面
                            return false;
                        }
                        Intent intent = new Intent(getContext(), BusinessNetxqActivity.class);
                        intent.putExtra("PoliceHallFragment_key",bswdxxkBean.getData().get(position).getID()+"");
                        startActivity(intent);

                        // After the launch every item's ISXZ is reset to "-1" and the adapter is
                        // redrawn, so each item shows the same state when the user returns.
                        for (int i = 0; i < bswdxxkBean.getData().size(); i++) {
                            bswdxxkBean.getData().get(i).setISXZ("-1");
                        }
                        businessNetSiteAdapter.notifyDataSetChanged();
                        return false;
                    }
                }).sendEmptyMessageDelayed(0,200);


            }
        });

    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        super.showErrorMessage(errorCode, errorMessage, refreshMethod);
    }


}
