/*
 * Shows a single button that logs an analytics event and opens the phone dialer with 114 filled
 * in.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class MainNuoCheActivity extends BaseActivity {

    private TextView btn_main_nuo_che;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_main_nuo_che);
    }

    @Override
    protected void findWidgets() {
        btn_main_nuo_che = findView(R.id.btn_main_nuo_che);
        btn_main_nuo_che.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded before the dialer opens, so a tap is counted even if the
                // user never places the call.
                MobclickAgent.onEvent(MainNuoCheActivity.this,"Cx_cnc_bh");
                // ACTION_DIAL only fills in the number and the user still presses call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:114"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
