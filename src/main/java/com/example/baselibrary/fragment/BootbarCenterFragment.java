/*
 * A fragment that inflates fragment_bootbar_center and passes the view through
 * BaseFragment.createView. Both setup hooks are empty, so it binds no widgets.
 */
package com.example.baselibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseFragment;

public class BootbarCenterFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pass false for attachToRoot because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_bootbar_center, container, false);
        return super.createView(view);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

    }

}
