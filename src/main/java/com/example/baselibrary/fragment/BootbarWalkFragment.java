/*
 * Shows the walk tab by inflating its layout through BaseFragment.createView; its widget and
 * component hooks are empty, so it registers no listeners, sends no requests and keeps no state.
 */
package com.example.baselibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseFragment;

/**
 * 遛弯页面
 */
public class BootbarWalkFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bootbar_walk, container, false);
        return super.createView(rootView);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

    }
}
