package com.example.baselibrary.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds vp_lookyd and tv_lookyd from activity_lookyd after onCreateView. The listener and
 * component hooks are left empty, so nothing is filled in here.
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
        vp_lookyd = (ViewPager) findView(R.id.vp_lookyd);
        tv_lookyd = (TextView) findView(R.id.tv_lookyd);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initComponent() {
    }


}
