/*
 * Shows a maintenance notice screen. Its text comes from the "sysMaintenanceText" intent extra,
 * which initComponent reads after findWidgets has bound the text view.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;

public class SystemMaintenanceActivity extends BaseActivity {

    private String sysMaintenanceText;
    private TextView tv_sys_maintenance_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_system_maintenance);
    }

    @Override
    protected void findWidgets() {
        tv_sys_maintenance_context = findView(R.id.tv_sys_maintenance_context);
    }

    @Override
    protected void initComponent() {
        sysMaintenanceText = getIntent().getStringExtra("sysMaintenanceText");
        // A missing or empty extra leaves the text view with whatever text the layout sets, rather
        // than clearing it.
        if (!TextUtils.isEmpty(sysMaintenanceText)) {
            tv_sys_maintenance_context.setText(sysMaintenanceText);
        }
    }
}
