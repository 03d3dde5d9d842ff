/*
 * Shows one reported record, passed in as the serializable "suiData" extra. It displays the review
 * status, plate number, report type, time and address, plus either three photos or a video
 * thumbnail. initComponent fills the views bound by findWidgets and stores either pathList (for
 * photos) or videoPath (for video). The click handlers set in initListener read those fields
 * later, opening the big-image viewer at a chosen index or the video player for the same record.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.SuiHisListBean;
import com.example.baselibrary.util.ImageUtils;
import com.example.baselibrary.util.IntentUtils;

import java.util.ArrayList;

public class SuiDetailActivity extends BaseActivity{
    private TextView tv_suidetail_shzt;
    private  TextView tv_suidetail_cphm;
    private TextView tv_suidetail_sblx;
    private TextView tv_suidetail_sj;
    private TextView tv_suidetail_dz;
    private TextView tv_suidetail_shsm;
    private LinearLayout ll_suidetail_photo;
    private FrameLayout fram_suidetail_video;
    private ImageView iv_suidetail_imgo;
    private ImageView iv_suidetail_imgt;
    private ImageView iv_suidetail_imgth;
    private ImageView iv_suidetail_video;
    private ImageView iv_suidetail_prepare;
    /**
     * Set only when the record has a video address, and handed to VideoStartActivity when the play
     * view is tapped.
     */
    private String videoPath;
    /**
     * The three photo URLs in display order, so the index a thumbnail sends as "pos" matches its
     * entry in this list.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private LinearLayout ll_suidetail_shsm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_suihistory_detail);
    }

    @Override
    protected void findWidgets() {
        iv_suidetail_prepare=findView(R.id.iv_suidetail_prepare);
        iv_suidetail_imgo=findView(R.id.iv_suidetail_imgo);
        iv_suidetail_imgt=findView(R.id.iv_suidetail_imgt);
        iv_suidetail_imgth=findView(R.id.iv_suidetail_imgth);
        fram_suidetail_video=findView(R.id.fram_suidetail_video);
        ll_suidetail_photo=findView(R.id.ll_suidetail_photo);
        tv_suidetail_shzt=findView(R.id.tv_suidetail_shzt);
        tv_suidetail_cphm=findView(R.id.tv_suidetail_cphm);
        tv_suidetail_sblx=findView(R.id.tv_suidetail_sblx);
        tv_suidetail_sj=findView(R.id.tv_suidetail_sj);
        tv_suidetail_dz=findView(R.id.tv_suidetail_dz);
        ll_suidetail_shsm=findView(R.id.ll_suidetail_shsm);
        tv_suidetail_shsm=findView(R.id.tv_suidetail_shsm);
        iv_suidetail_video=findView(R.id.iv_suidetail_video);

    }

    @Override
    protected void initComponent() {
        // SuiHistoryActivity uses this same key when it opens this screen from a list row. With no
        // entity the method returns at once and every view keeps its layout default.
        SuiHisListBean.SuiHisListEntity entity =(SuiHisListBean.SuiHisListEntity)getIntent().getSerializableExtra("suiData");
        if(entity==null)return;
        tv_suidetail_shzt.setText(entity.getSHZT());
        // Status "审核中" only colors the status text. "审核通过" uses a second color. Any other status
        // also reveals the explanation row with the SHSM text and uses a third color. The upload
        // time SCSJ is shown in all three cases.
        if(entity.getSHZT().equals("审核中")){
            tv_suidetail_sj.setText(entity.getSCSJ());
            tv_suidetail_shzt.setTextColor(Color.parseColor("#fe864f"));
        }else {
            tv_suidetail_sj.setText(entity.getSCSJ());
            if(entity.getSHZT().equals("审核通过")){
                tv_suidetail_shzt.setTextColor(Color.parseColor("#2bd2b6"));
            }else {
                ll_suidetail_shsm.setVisibility(View.VISIBLE);
                tv_suidetail_shsm.setText(entity.getSHSM());
                tv_suidetail_shzt.setTextColor(Color.parseColor("#f93439"));
            }

        }
        tv_suidetail_dz.setText(entity.getWFDZ());
        tv_suidetail_sblx.setText(entity.getWFXW());
        tv_suidetail_cphm.setText(entity.getHPHM());

        // TextUtils.isEmpty treats both null and "" as having no video, so such records take the
        // photo branch. Otherwise the photo row is hidden and a 480x800 thumbnail is made from the
        // video address.
        if(TextUtils.isEmpty(entity.getSPDZ())){
            fram_suidetail_video.setVisibility(View.GONE);
            ll_suidetail_photo.setVisibility(View.VISIBLE);
            // Loading with the application context ties these requests to the app rather than to
            // this activity's lifecycle.
            Glide.with(getApplicationContext()).load(entity.getZPSTR1()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_suidetail_imgo);
            Glide.with(getApplicationContext()).load(entity.getZPSTR2()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_suidetail_imgt);
            Glide.with(getApplicationContext()).load(entity.getZPSTR3()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_suidetail_imgth);
            pathList.add(entity.getZPSTR1());
            pathList.add(entity.getZPSTR2());
            pathList.add(entity.getZPSTR3());

        }else {
            fram_suidetail_video.setVisibility(View.VISIBLE);
            ll_suidetail_photo.setVisibility(View.GONE);
            videoPath=entity.getSPDZ();
            iv_suidetail_video.setImageBitmap(ImageUtils.createVideoThumbnail(videoPath, 480, 800));


        }
    }

    @Override
    protected void initListener() {
        // Each thumbnail opens BIgImageActivity with the whole pathList and its own index as a
        // string ("0", "1" or "2"). Every thumbnail sends "isLocal" as "0".
        iv_suidetail_imgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuiDetailActivity.this,BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos","0");
                intent.putExtra("isLocal","0");
                startActivity(intent);
            }
        });

        iv_suidetail_imgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuiDetailActivity.this,BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos","1");
                intent.putExtra("isLocal","0");
                startActivity(intent);
            }
        });

        iv_suidetail_imgth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuiDetailActivity.this,BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos","2");
                intent.putExtra("isLocal","0");
                startActivity(intent);
            }
        });

        iv_suidetail_prepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoPath is read when the view is tapped, so it holds whatever initComponent
                // stored for this record.
                IntentUtils.startAtyWithSingleParam(SuiDetailActivity.this, VideoStartActivity.class, "videoPath", videoPath);
            }
        });

    }
}
