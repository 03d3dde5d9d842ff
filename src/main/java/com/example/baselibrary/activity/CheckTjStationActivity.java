/*
 * Shows health-check stations in a RecyclerView and lets the user call one. On create it loads the
 * list with an empty area, and the filter text opens ChoiceTjSiteActivity for a result, which may
 * reload the list for an area. Each response rebuilds the adapter. A row's call icon opens a
 * bottom dialog with the station's phone text, but only when that text is not a placeholder.
 * Tapping the number opens the dialer with the label stripped off. On destroy, the position saved
 * under ChoiceTjSiteActivity_onclick_positon is cleared.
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
import com.example.baselibrary.adapter.CheckTjzSiteAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.TiJianBean;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;

/**
 *   体检站
 */

public class CheckTjStationActivity extends BaseActivity {


    private RecyclerView rcv_tj;

    private TextView tv_tjsx;

    private CheckTjzSiteAdapter checkTjzSiteAdapter;
    private TextView tv_dhhm;
    private TextView tv_qx;
    /**
     * Marks results from ChoiceTjSiteActivity; it differs from CheckSiteActivity's 101.
     */
    private  static  final  int  REQUESTCODE=102;//跳转区域
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_tjsite);

        // Views are looked up here because findWidgets is left empty.
        rcv_tj=findViewById(R.id.rcv_tj);
        tv_tjsx=findViewById(R.id.tv_tjsx);
        //体检站列表实现   默认

        ProxyUtils.getHttpProxy().medExamStationList(this,"");

        tv_tjsx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到区域列表实现
                startActivityForResult(new Intent(CheckTjStationActivity.this, ChoiceTjSiteActivity.class), REQUESTCODE);

            }
        });


    }

    @Override
    protected void findWidgets() {


    }
    /**
     * //体检站列表
     */
    protected void  requestMedExamStationList(TiJianBean  baseInfo){

        // A null, missing or empty list hides the RecyclerView without building an adapter.
        if (baseInfo!=null&&baseInfo.getData()!=null&&baseInfo.getData().size()!=0)
        {
            rcv_tj.setVisibility(View.VISIBLE);
            // A new adapter replaces the old one on every response, so the item listener is set
            // again each time.
            checkTjzSiteAdapter=new CheckTjzSiteAdapter(CheckTjStationActivity.this,baseInfo.getData());
            rcv_tj.setLayoutManager(new LinearLayoutManager(CheckTjStationActivity.this));
            rcv_tj.setAdapter(checkTjzSiteAdapter);
            checkTjzSiteAdapter.notifyDataSetChanged();
            checkTjzSiteAdapter.setItemClickListener(new CheckTjzSiteAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Taps on these ids only redraw all rows.
                    if (view.getId() == R.id.layout_sz || view.getId() == R.id.ll_jcz) {
                        checkTjzSiteAdapter.notifyDataSetChanged();
                    }

                    if (view.getId() == R.id.iv_tjcall)
                    {

                        // The two placeholder texts are checked before any dialog is built, so for
                        // those stations the call icon does nothing at all. This differs from
                        // CheckSiteActivity, which checks when the number is tapped.
                        if (baseInfo.getData().get(position).getTjzdh().equals("电话：暂无")||baseInfo.getData().get(position).getTjzdh().equals("电话：无"))
                        {
                            return;
                        }
                        else {

                            // A new dialog is made for each tap, and the tv_dhhm and tv_qx fields
                            // point at the latest one.
                            final Dialog dialog = new Dialog(CheckTjStationActivity.this, R.style.Dialog_Transparent);
                            View dialogView = View.inflate(CheckTjStationActivity.this, R.layout.dialog_call, null);

                            tv_dhhm=dialogView.findViewById(R.id.tv_dhhm);
                            tv_qx=dialogView.findViewById(R.id.tv_qx);

                            dialog.setContentView(dialogView);
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            window.setGravity(Gravity.BOTTOM);
                            // The fixed 600 by 300 size is in pixels, and the dialog is pinned to
                            // the bottom of the screen.
                            lp.width =600;
                            lp.height = 300;

                            window.setAttributes(lp);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            dialog.show();
                            // The full text, label included, is shown; only the dial intent strips
                            // the label.
                            tv_dhhm.setText(baseInfo.getData().get(position).getTjzdh());

                            //拨打电话实现

                            tv_dhhm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not start the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // The number from getTjzdh goes to the tel: URI without its "电话：" label.
                                    intent.setData(Uri.parse("tel:" + baseInfo.getData().get(position).getTjzdh().replace("电话：", "")));
                                    startActivity(intent);


                                }
                            });

                            // The cancel text only dismisses the dialog; the list stays as it is.
                            tv_qx.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog.dismiss();
                                }
                            });



                        }


                    }


                }
            });

        }
        else {


            rcv_tj.setVisibility(View.GONE);

        }


    }


    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {

        super.showErrorMessage(errorCode, errorMessage, refreshMethod);

    }

    //接收Activity回传的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only resultCode 2 for this request code reloads. A flag of "1" reloads with an empty
        // area, "-1" with a non-empty area code searches that area, and other values leave the
        // list unchanged.
        if (resultCode==2){
            if (requestCode==REQUESTCODE){

                if (!TextUtils.isEmpty(data.getStringExtra("ChoiceTjSiteActivity_area_extra_boolean"))){

                    if (data.getStringExtra("ChoiceTjSiteActivity_area_extra_boolean").equals("1")){
                        //体检站列表实现   默认
                        ProxyUtils.getHttpProxy().medExamStationList(this,"");


                    }else if (data.getStringExtra("ChoiceTjSiteActivity_area_extra_boolean").equals("-1") && !TextUtils.isEmpty(data.getStringExtra("ChoiceTjSiteActivity_area_extra")))
                    {

                        //体检站列表实现 根据区域编号搜索
                        ProxyUtils.getHttpProxy().medExamStationList(this, data.getStringExtra("ChoiceTjSiteActivity_area_extra"));


                    }
                }
            }

        }

        // super runs after the result is handled, whatever the codes are.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The concatenated int is never empty, so the saved position is removed on every destroy.
        if (!TextUtils.isEmpty(""+PreferUtils.getInt("ChoiceTjSiteActivity_onclick_positon",-1))) {


            PreferUtils.remove("ChoiceTjSiteActivity_onclick_positon");
        }
    }
}
