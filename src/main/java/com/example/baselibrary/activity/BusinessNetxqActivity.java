/*
 * Shows the details of one service site and lets the user dial its phone number. onCreate takes
 * the site key from one of three intent extras and passes it to the HTTP proxy's getSiteInfo.
 * requestGetSiteInfo takes the returned BSWDCXBean, fills the text views and attaches the call
 * icon's listener. That listener opens a bottom dialog whose number rows launch the dialer. The
 * dialog reads both the bean and NetAddressStr, which is set in onCreate.
 */
package com.example.baselibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.BSWDCXBean;
import com.example.baselibrary.util.ProxyUtils;

/*
* 营业网点详情*/


public class BusinessNetxqActivity extends BaseActivity {
    private TextView tv_wdmc,tv_bgsj,tv_bgdz,tv_fwfw,tv_dhhm,tv_qx,tv_second_dhhm;
    private ImageView iv_call;
    /**
     * Starts as an empty string, so the equals("171") check in the dialog works even when no extra
     * was supplied.
     */
    private String NetAddressStr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_bswdxq);
        tv_wdmc=findViewById(R.id.tv_wdmc);
        tv_bgsj=findViewById(R.id.tv_bgsj);
        iv_call=findViewById(R.id.iv_call);
        tv_dhhm=findViewById(R.id.tv_dhhm);
        tv_qx=findViewById(R.id.tv_qx);
        tv_bgdz=findViewById(R.id.tv_bgdz);
        tv_fwfw=findViewById(R.id.tv_fwfw);
        // The three extras are checked in order and each non-empty one overwrites the previous
        // one. If both the CarManagerAreaFragment and PoliceHallFragment keys are present, the
        // PoliceHallFragment value wins.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("CarManagerAreaFragment_key"))){
            NetAddressStr=getIntent().getStringExtra("CarManagerAreaFragment_key");
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("SqserverFragment_key"))){
            NetAddressStr=getIntent().getStringExtra("SqserverFragment_key");
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("PoliceHallFragment_key"))){
            NetAddressStr=getIntent().getStringExtra("PoliceHallFragment_key");
        }
        // When none of the extras is set, the empty string is what gets sent as the site key.
        ProxyUtils.getHttpProxy().getSiteInfo(this, NetAddressStr);
    }

    /**
     * Left empty because all views are looked up directly in onCreate after onCreateView.
     */
    @Override
    protected void findWidgets() {
    }
    /**
     * Does nothing when the bean or its data is null. Since the call icon's listener is only
     * attached here, tapping the icon before valid data arrives has no effect.
     */
    protected  void requestGetSiteInfo(final BSWDCXBean bean) {
        if (bean != null && bean.getData()!=null) {
            tv_wdmc.setText(bean.getData().getWDMC());
            tv_bgsj.setText(bean.getData().getBGSJ());
            tv_bgdz.setText(bean.getData().getBGDZ());
            String resultFwfw = "";
            if (!TextUtils.isEmpty(bean.getData().getFWFW())) {
                // Trimming first keeps leading or trailing spaces from turning into blank lines.
                // For example, " A B " becomes "A\nB". Each single space becomes its own newline,
                // so "A  B" produces an empty line between A and B.
                resultFwfw = bean.getData().getFWFW().trim().replace(" ", "\n");
            }
            tv_fwfw.setText(resultFwfw);
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Every tap builds a new dialog. The tv_dhhm and tv_qx fields are reassigned
                     // to the dialog's views, replacing the references found in onCreate.
                     final  Dialog dialog= new Dialog(BusinessNetxqActivity.this,R.style.Dialog_Transparent);
                     View view=View.inflate(BusinessNetxqActivity.this,R.layout.dialog_call,null);
                    tv_dhhm=view.findViewById(R.id.tv_dhhm);
                    tv_qx=view.findViewById(R.id.tv_qx);
                    tv_second_dhhm=view.findViewById(R.id.tv_second_dhhm);
                    dialog.setContentView(view);
                    Window window=dialog.getWindow();
                    WindowManager.LayoutParams lp=window.getAttributes();
                    window.setGravity(Gravity.BOTTOM);
                    // Width and height are in pixels and are applied through setAttributes before
                    // the dialog is shown.
                    lp.width=600;
                    lp.height=400;
                    window.setAttributes(lp);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                    // The site key "171" gets two fixed numbers and makes the second row visible.
                    // Any other key shows the bean's DHHM, and the second row keeps whatever
                    // visibility the layout gives it.
                    if(NetAddressStr.equals("171")){
                        tv_dhhm.setText("029-00000001");
                        tv_second_dhhm.setVisibility(View.VISIBLE);
                        tv_second_dhhm.setText("029-00000002");
                        tv_dhhm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is needed and nothing is dialled
                                // automatically.
                                Intent intent=new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:"+"029-00000001"));
                                startActivity(intent);
                            }
                        });
                        tv_second_dhhm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:"+"029-00000002"));
                                startActivity(intent);
                            }
                        });
                    }else{
                        // The number is read from the bean again at tap time rather than cached.
                        tv_dhhm.setText(bean.getData().getDHHM());
                        tv_dhhm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // No number, or the value "无", is treated as no number, so tapping does nothing.
                                if(bean.getData().getDHHM() == null || bean.getData().getDHHM().equals("无"))
                                {
                                    return;
                                }
                                Intent intent=new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:"+bean.getData().getDHHM()));
                                startActivity(intent);

                            }});
                    }
                    // The cancel row closes the dialog. Back and taps outside also close it
                    // because of the cancelable settings above.
                    tv_qx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }
}
