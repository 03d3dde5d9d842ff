/*
 * Shows inspection stations in a RecyclerView and lets the user call one. On create it loads the
 * default list, and the filter text opens ChoiceAreaActivity for a result. onActivityResult
 * reloads either the default list or the list for the chosen area. Each response rebuilds the
 * adapter. Tapping a row's call icon opens a bottom dialog that shows the phone number, and
 * tapping the number opens the dialer. On destroy, the selected-area position saved under
 * ChoiceAreaActivity_onclick_positon is cleared.
 */
package com.example.baselibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.adapter.CheckSiteAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.CheckSiteBean;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;

/**
 * 检测站列表
 */

public class CheckSiteActivity extends BaseActivity {


    private RecyclerView rcv_jcz;
    private CheckSiteAdapter checkSiteAdapter;
    private TextView tv_sx;
    private  TextView tv_dhhm;
    private   TextView tv_qx;

    /**
     * Marks results from ChoiceAreaActivity in onActivityResult.
     */
    private  static  final  int  REQUESTCODE=101;//跳转区域
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_checksite);
        // Views are looked up here because findWidgets is left empty.
        rcv_jcz=findViewById(R.id.rcv_jcz);
        tv_sx=findViewById(R.id.tv_sx);
        //检测站实现 默认
        ProxyUtils.getHttpProxy().inspectStationList(CheckSiteActivity.this,"1","");

        tv_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到区域列表实现
                startActivityForResult(new Intent(CheckSiteActivity.this, ChoiceAreaActivity.class), REQUESTCODE);

            }
        });
    }

    @Override
    protected void findWidgets() {

    }

    /**
     * //检测站列表
     */
    protected void  requestInspectStationList(CheckSiteBean  baseInfo){


        // A null, missing or empty list hides the RecyclerView and leaves no adapter for this
        // response.
        if (baseInfo!=null&&baseInfo.getData()!=null&&baseInfo.getData().size()!=0)
        {
            rcv_jcz.setVisibility(View.VISIBLE);
            // A new adapter is built for every response and replaces the old one, so the click
            // listener below has to be set again each time.
            checkSiteAdapter=new CheckSiteAdapter(CheckSiteActivity.this,baseInfo.getData());
            rcv_jcz.setLayoutManager(new LinearLayoutManager(CheckSiteActivity.this));
            rcv_jcz.setAdapter(checkSiteAdapter);
            checkSiteAdapter.notifyDataSetChanged();
            checkSiteAdapter.setItemClickListener(new CheckSiteAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {

                    // Taps on these two ids only redraw every row; the adapter decides what
                    // changes.
                    if (view.getId() == R.id.layout_sz || view.getId() == R.id.ll_jcz) {
                        checkSiteAdapter.notifyDataSetChanged();
                    }
                    if (view.getId() == R.id.iv_call)
                    {

                        // A new dialog is made on every call-icon tap, and tv_dhhm and tv_qx are
                        // overwritten with the views of the latest one.
                        final Dialog dialog = new Dialog(CheckSiteActivity.this, R.style.Dialog_Transparent);
                        View dialogView = View.inflate(CheckSiteActivity.this, R.layout.dialog_call, null);

                        tv_dhhm=dialogView.findViewById(R.id.tv_dhhm);
                        tv_qx=dialogView.findViewById(R.id.tv_qx);

                        dialog.setContentView(dialogView);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        window.setGravity(Gravity.BOTTOM);
                        // The size is set in raw pixels, 600 by 300, so the dialog's on-screen
                        // size changes with screen density.
                        lp.width = 600;
                        lp.height =300;

                        window.setAttributes(lp);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                        // The number is read from the captured baseInfo at this position, so a
                        // later response with a new list does not change an open dialog.
                        tv_dhhm.setText(baseInfo.getData().get(position).getPhone());

                        //拨打电话实现

                        tv_dhhm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // For the placeholder 暂无, the tap does nothing and the dialog
                                // stays open.
                                if (baseInfo.getData().get(position).getPhone().equals("暂无")){
                                    return;
                                }
                                else {

                                    // ACTION_DIAL only opens the dialer with the number filled in.
                                    // It does not place the call itself.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + baseInfo.getData().get(position).getPhone()));
                                    startActivity(intent);
                                }

                            }
                        });

                        tv_qx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });

                    }


                }
            });

        }
        else {

            rcv_jcz.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {

        super.showErrorMessage(errorCode, errorMessage, refreshMethod);


    }

    //接收Activity回传的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only resultCode 2 from this request code reloads. A flag of "1" loads the default list,
        // "-1" with a non-empty area loads that area, and anything else keeps the current list.
        if (resultCode==2){
            if (requestCode==REQUESTCODE){

                if (!TextUtils.isEmpty(data.getStringExtra("ChoiceAreaActivity_area_extra_boolean"))){

                    if (data.getStringExtra("ChoiceAreaActivity_area_extra_boolean").equals("1")){
                        //检测站实现 默认
                        ProxyUtils.getHttpProxy().inspectStationList(CheckSiteActivity.this,"1","");

                    }else if (data.getStringExtra("ChoiceAreaActivity_area_extra_boolean").equals("-1") && !TextUtils.isEmpty(data.getStringExtra("ChoiceAreaActivity_area_extra")))
                    {

                        //检测站实现 区域
                        ProxyUtils.getHttpProxy().inspectStationList(CheckSiteActivity.this,"1", data.getStringExtra("ChoiceAreaActivity_area_extra"));


                    }
                }
            }

        }

        // super is called after handling, whatever the codes are.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The int joined to "" is never an empty string, so the saved position is removed on every
        // destroy.
        if (!TextUtils.isEmpty(""+PreferUtils.getInt("ChoiceAreaActivity_onclick_positon",-1))) {


            PreferUtils.remove("ChoiceAreaActivity_onclick_positon");
        }
    }
}
