/*
 * Shows one report passed in from the list screen: its address, time and problem text, plus three
 * images loaded with Glide. The entity arrives in the launching Intent under "aKeyData".
 * initComponent copies its fields into the views that findWidgets looked up, so it relies on
 * findWidgets having run first. The three image paths are also kept in pathList in display order.
 * Tapping any image opens BIgImageActivity with the whole list and the tapped index, so the viewer
 * can move between all three.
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
import com.example.baselibrary.bean.AKeyToListBean;

import java.util.ArrayList;

public class AKeyToDelActivity extends BaseActivity {

    private ImageView iv_akeytowalk_del_imgo, iv_akeytowalk_del_imgt, iv_akeytowalk_del_imgth;
    private TextView tv_akeytowalk_del_sj, tv_akeytowalk_del_dz, tv_akeytowalk_del_ms;

    /**
     * Holds IMG1, IMG2 and IMG3 at indexes 0, 1 and 2; the "pos" extras in the click listeners
     * rely on exactly that order to pick the tapped image.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_akeytowalk_del);
    }

    @Override
    protected void findWidgets() {

        iv_akeytowalk_del_imgo = findView(R.id.iv_akeytowalk_del_imgo);
        iv_akeytowalk_del_imgt = findView(R.id.iv_akeytowalk_del_imgt);
        iv_akeytowalk_del_imgth = findView(R.id.iv_akeytowalk_del_imgth);
        tv_akeytowalk_del_sj = findView(R.id.tv_akeytowalk_del_sj);
        tv_akeytowalk_del_dz = findView(R.id.tv_akeytowalk_del_dz);
        tv_akeytowalk_del_ms = findView(R.id.tv_akeytowalk_del_ms);
    }

    @Override
    protected void initComponent() {

        // AKeyToListActivity puts the tapped row under this key; if the extra is absent the cast
        // yields null and the setText calls below cannot run.
        AKeyToListBean.AKeyToListEntity aKeyToListEntity = (AKeyToListBean.AKeyToListEntity) getIntent().getSerializableExtra("aKeyData");

        tv_akeytowalk_del_dz.setText(aKeyToListEntity.getFADDRESS());
        tv_akeytowalk_del_sj.setText(aKeyToListEntity.getFTIME());
        tv_akeytowalk_del_ms.setText(aKeyToListEntity.getPROBLEM());

        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized copy on disk,
        // so reopening this screen can skip the network.
        Glide.with(getApplicationContext()).load(aKeyToListEntity.getIMG1()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_akeytowalk_del_imgo);
        Glide.with(getApplicationContext()).load(aKeyToListEntity.getIMG2()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_akeytowalk_del_imgt);
        Glide.with(getApplicationContext()).load(aKeyToListEntity.getIMG3()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_akeytowalk_del_imgth);

        // All three paths are added even if one is null, so the list always has three entries and
        // index 1 always means the second image view.
        pathList.add(aKeyToListEntity.getIMG1());
        pathList.add(aKeyToListEntity.getIMG2());
        pathList.add(aKeyToListEntity.getIMG3());
    }

    @Override
    protected void initListener() {

        iv_akeytowalk_del_imgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is sent as a String, for example "0" for the first image, together
                // with the full path list; the other two listeners differ only in that value.
                Intent intent = new Intent(AKeyToDelActivity.this, BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos", "0");
                intent.putExtra("isLocal", "0");
                startActivity(intent);
            }
        });

        iv_akeytowalk_del_imgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AKeyToDelActivity.this, BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos", "1");
                intent.putExtra("isLocal", "0");
                startActivity(intent);
            }
        });

        iv_akeytowalk_del_imgth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AKeyToDelActivity.this, BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos", "2");
                intent.putExtra("isLocal", "0");
                startActivity(intent);
            }
        });

    }
}
