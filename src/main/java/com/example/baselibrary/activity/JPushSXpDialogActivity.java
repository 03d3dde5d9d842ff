/*
 * A dialog-styled screen that shows a message taken from intent extras and closes with its confirm
 * button. Three pairs of extras choose the message: tv_content with content_id, tv_hd_content with
 * content_hd_id (plus content_shzt_url), and tv_znl_content with content_znd_id. Each present pair
 * overwrites the text, so a later pair wins. For the second pair, content_shzt_url "1" changes the
 * button label and, on click, opens WeiChartActivity with the url, title and id extras. Every way
 * out plays the dialogactivity_start/stop animations.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;

public class JPushSXpDialogActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_confirm;
    private TextView tv_off;

    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_ssp_dialog);
    }

    @Override
    protected void findWidgets() {
        tv_confirm = findView(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_off=findView(R.id.tv_off);
        // The cancel button is hidden, so confirm or back are the only ways out.
        tv_off.setVisibility(View.GONE);

        tv_content=findView(R.id.tv_content);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("tv_content"))&&!TextUtils.isEmpty(getIntent().getStringExtra("content_id"))){
            tv_content.setText(getIntent().getStringExtra("tv_content"));
        }


        if(!TextUtils.isEmpty(getIntent().getStringExtra("tv_hd_content"))&&!TextUtils.isEmpty(getIntent().getStringExtra("content_hd_id"))&&!TextUtils.isEmpty(getIntent().getStringExtra("content_shzt_url"))){
            tv_content.setText(getIntent().getStringExtra("tv_hd_content"));
            // "1" labels the button for filling in prize details and "2" labels it as a plain
            // confirm; any other value keeps the layout's label.
            if(getIntent().getStringExtra("content_shzt_url").equals("1")){
                tv_confirm.setText("填写领奖信息");
            }else if(getIntent().getStringExtra("content_shzt_url").equals("2")){
                tv_confirm.setText("确认");
            }

        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra("tv_znl_content"))&&!TextUtils.isEmpty(getIntent().getStringExtra("content_znd_id"))){
            tv_content.setText(getIntent().getStringExtra("tv_znl_content"));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
                // The checks run independently, and any matching pair finishes the screen. With no
                // pair present, the button does nothing.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("tv_content"))&&!TextUtils.isEmpty(getIntent().getStringExtra("content_id"))) {
                    finish();
                    overridePendingTransition(R.anim.dialogactivity_start, R.anim.dialogactivity_stop);
                }

                if(!TextUtils.isEmpty(getIntent().getStringExtra("tv_hd_content"))&&!TextUtils.isEmpty(getIntent().getStringExtra("content_hd_id"))) {
                    finish();
                    overridePendingTransition(R.anim.dialogactivity_start, R.anim.dialogactivity_stop);
                    // For "1" the follow-up screen starts after finish is called.
                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing WeiChartActivity in the task come
                    // forward, with the activities above it cleared. For "2" the screen only
                    // closes.
                    if("1".equals(getIntent().getStringExtra("content_shzt_url"))){
                        Intent hdIntent=new Intent(this,WeiChartActivity.class);
                        hdIntent.putExtra("url",getIntent().getStringExtra("content_hd_url"));
                        hdIntent.putExtra("tv_title_name",getIntent().getStringExtra("tv_hd_content"));
                        hdIntent.putExtra("content_id",getIntent().getStringExtra("content_hd_id"));
                        hdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(hdIntent);

                    }else  if("2".equals(getIntent().getStringExtra("content_shzt_url"))){

                    }

                }

                if(!TextUtils.isEmpty(getIntent().getStringExtra("tv_znl_content"))&&!TextUtils.isEmpty(getIntent().getStringExtra("content_znd_id"))) {
                    finish();
                    overridePendingTransition(R.anim.dialogactivity_start, R.anim.dialogactivity_stop);
                }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes with the same animations as confirm.
        overridePendingTransition(R.anim.dialogactivity_start,R.anim.dialogactivity_stop);
    }
}
