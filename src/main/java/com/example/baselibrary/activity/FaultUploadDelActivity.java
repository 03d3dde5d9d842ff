/*
 * Shows one fault record that arrives as a serializable "faultData" extra: its address, time and
 * description text and its three images, loaded with Glide from the record's image fields. Tapping
 * any image opens BIgImageActivity with all three image addresses and the tapped index.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.FaultUploadListBean;

import java.util.ArrayList;

public class FaultUploadDelActivity extends BaseActivity{
    private ImageView iv_fault_uploaddel_imgo;
    private ImageView iv_fault_uploaddel_imgt;
    private ImageView iv_fault_uploaddel_imgth;
    private TextView tv_fault_uploaddel_sj,tv_fault_uploaddel_dz,tv_fault_uploaddel_ms,tv_fault_uploaddel_name;

    /**
     * Holds the three image addresses in the same order as the image views, so index 0, 1 and 2
     * match the "pos" extra each view sends.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_fault_uploaddel);
    }

    @Override
    protected void findWidgets() {
        iv_fault_uploaddel_imgo = findView(R.id.iv_fault_uploaddel_imgo);
        iv_fault_uploaddel_imgt = findView(R.id.iv_fault_uploaddel_imgt);
        iv_fault_uploaddel_imgth = findView(R.id.iv_fault_uploaddel_imgth);
        tv_fault_uploaddel_sj = findView(R.id.tv_fault_uploaddel_sj);
        tv_fault_uploaddel_dz = findView(R.id.tv_fault_uploaddel_dz);
        tv_fault_uploaddel_ms = findView(R.id.tv_fault_uploaddel_ms);
    }

    @Override
    protected void initComponent() {
        // Expects a FaultUploadEntity under "faultData"; the cast needs exactly that type.
        Intent mIntent = getIntent();
        FaultUploadListBean.FaultUploadEntity faultData = (FaultUploadListBean.FaultUploadEntity) mIntent
                .getSerializableExtra("faultData");
        tv_fault_uploaddel_dz.setText(faultData.getFADDRESS());
        tv_fault_uploaddel_sj.setText(faultData.getFTIME());
        tv_fault_uploaddel_ms.setText(faultData.getFPROBLEM());
        // DiskCacheStrategy.ALL keeps both the source and the resized image in Glide's disk cache,
        // so opening the record again does not fetch the images again.
        Glide.with(getApplicationContext()).load(faultData.getIMG_INDEX1()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_fault_uploaddel_imgo);
        Glide.with(getApplicationContext()).load(faultData.getIMG_INDEX2()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_fault_uploaddel_imgt);
        Glide.with(getApplicationContext()).load(faultData.getIMG_INDEX3()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_fault_uploaddel_imgth);
        pathList.add(faultData.getIMG_INDEX1());
        pathList.add(faultData.getIMG_INDEX2());
        pathList.add(faultData.getIMG_INDEX3());
    }

    /**
     * Each listener sends the whole list and its own index, so the viewer opens at the tapped
     * image.
     */
    @Override
    protected void initListener() {
        iv_fault_uploaddel_imgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaultUploadDelActivity.this, BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                // pos and isLocal travel as strings: pos is "0", "1" or "2", and isLocal is "0"
                // for all three images.
                intent.putExtra("pos", "0");
                intent.putExtra("isLocal", "0");
                startActivity(intent);
            }
        });
        iv_fault_uploaddel_imgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaultUploadDelActivity.this, BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos", "1");
                intent.putExtra("isLocal", "0");
                startActivity(intent);
            }
        });
        iv_fault_uploaddel_imgth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaultUploadDelActivity.this, BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos", "2");
                intent.putExtra("isLocal", "0");
                startActivity(intent);
            }
        });
    }
}
