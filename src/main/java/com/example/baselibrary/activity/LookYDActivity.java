/*
 * Shows a jam report's description text and lets the user swipe through its photos. initComponent
 * builds one Glide-loaded ImageView per URL and hands the finished list to a pager adapter.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.CommonPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds vp_lookyd and tv_lookyd from activity_lookyd after onCreateView, then shows the jam
 * report's "problem" text and one page per photo URL of "imgs" (comma-joined; "null" entries skipped).
 */
public class LookYDActivity extends BaseActivity {

    private ViewPager vp_lookyd;
    private List<ImageView> list = new ArrayList<>();
    private TextView tv_lookyd;
    private String problem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_lookyd);
    }


    @Override
    protected void findWidgets() {
        vp_lookyd = findView(R.id.vp_lookyd);
        tv_lookyd = findView(R.id.tv_lookyd);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initComponent() {
        problem = getIntent().getStringExtra("problem");
        tv_lookyd.setText(problem);
        // Splits the extra on commas and skips blank and literal "null" entries, so "a,,null,b"
        // yields two pages, for a and b.
        for (String img : getIntent().getStringExtra("imgs").split(",")) {
            if (img.isEmpty() || img.equals("null")) continue;
            ImageView iv = new ImageView(this);
            Glide.with(this).load(img).into(iv);
            list.add(iv);
        }
        // The adapter takes a list of View, so the ImageViews are copied into a new list of that
        // type. An extra with no usable URL leaves the pager empty.
        vp_lookyd.setAdapter(new CommonPagerAdapter(new ArrayList<View>(list)));
    }


}
