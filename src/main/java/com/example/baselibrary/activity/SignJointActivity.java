/*
 * Shows a sign-in picture loaded from the "picUrl" intent extra, together with five image pieces
 * (top, left, bottom, right and middle). It hides more of those pieces as the "continueSignDays"
 * extra goes from "1" to "5". findWidgets binds the views and makes a tap on the root layout close
 * the screen. initComponent then reads both extras, starts the Glide load and picks which pieces
 * to hide, so it relies on the views having been bound first.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;

public class SignJointActivity extends BaseActivity {
    private ImageView iv_sign_title;
    private RelativeLayout rl_full;
    private ImageView iv_full;
    private ImageView iv_sign_top;
    private ImageView iv_sign_right;
    private ImageView iv_sign_bottom;
    private ImageView iv_sign_left;
    private ImageView iv_sign_middle;
    private RelativeLayout rl_sign_joint_activity;
    private String picUrl;
    private String continueSignDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_sign_joint);
    }

    @Override
    protected void findWidgets() {
        iv_sign_title = findView(R.id.iv_sign_title);
        iv_full = findView(R.id.iv_full);
        iv_sign_top = findView(R.id.iv_sign_top);
        iv_sign_right = findView(R.id.iv_sign_right);
        iv_sign_bottom = findView(R.id.iv_sign_bottom);
        iv_sign_left = findView(R.id.iv_sign_left);
        iv_sign_middle = findView(R.id.iv_sign_middle);
        rl_full = findView(R.id.rl_full);
        rl_sign_joint_activity = findView(R.id.rl_sign_joint_activity);
        // A tap anywhere on the root layout finishes the activity.
        rl_sign_joint_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initComponent() {
        picUrl = getIntent().getStringExtra("picUrl");
        continueSignDays = getIntent().getStringExtra("continueSignDays");
        // The picture is cached on disk only in its transformed form and kept out of Glide's
        // memory cache, so each opening loads it again from disk or the network. sign_img_default
        // shows until the load completes, and dontAnimate removes the fade-in.
        Glide.with(this).load(picUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(true)
                .placeholder(R.drawable.sign_img_default)
                .dontAnimate()
                .into(iv_full);
        // Each value hides the pieces hidden by the value before it, plus one more, in the order
        // top, left, bottom, right, middle. For example, "3" hides top, left and bottom and leaves
        // right and middle visible. A value outside "1" to "5" matches no case and leaves all five
        // pieces as the layout set them.
        switch (continueSignDays) {
            case "1":
                iv_sign_top.setVisibility(View.INVISIBLE);
                break;
            case "2":
                iv_sign_top.setVisibility(View.INVISIBLE);
                iv_sign_left.setVisibility(View.INVISIBLE);
                break;
            case "3":
                iv_sign_top.setVisibility(View.INVISIBLE);
                iv_sign_left.setVisibility(View.INVISIBLE);
                iv_sign_bottom.setVisibility(View.INVISIBLE);
                break;
            case "4":
                iv_sign_top.setVisibility(View.INVISIBLE);
                iv_sign_left.setVisibility(View.INVISIBLE);
                iv_sign_bottom.setVisibility(View.INVISIBLE);
                iv_sign_right.setVisibility(View.INVISIBLE);
                break;
            case "5":
                iv_sign_top.setVisibility(View.INVISIBLE);
                iv_sign_left.setVisibility(View.INVISIBLE);
                iv_sign_bottom.setVisibility(View.INVISIBLE);
                iv_sign_right.setVisibility(View.INVISIBLE);
                iv_sign_middle.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
