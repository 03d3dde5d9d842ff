/*
 * Shows three fragment pages in a non-scrolling ViewPager with XTabLayout tabs. initViewPager
 * fills titles and fragments in the same order, so index i in both lists describes one tab.
 * MyAdapter serves pages and tab labels by that shared index, and setupWithViewPager builds the
 * tabs from the adapter.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.NoScrollHorizontalViewPager;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.fragment.CarManagerAreaFragment;
import com.example.baselibrary.fragment.PoliceHallFragment;
import com.example.baselibrary.fragment.SqserverFragment;

import java.util.ArrayList;

public class BusinessNetworkActivity extends BaseActivity {

    private XTabLayout tl_layout; // 标签
    private NoScrollHorizontalViewPager vp_pg;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置加载视图
        super.onCreateView(R.layout.activity_businessnet);
        tl_layout = findViewById(R.id.tl_layout);
        // Three visible tabs, matching the three titles added in initViewPager.
        tl_layout.setxTabDisplayNum(3);
        vp_pg = findViewById(R.id.vp_pg);
        initViewPager();
    }

    @Override
    protected void findWidgets() {
    }

    private void initViewPager() {
        titles.add("车管所");
        titles.add("社区服务站");
        titles.add("警务大厅");
        fragments.add(new CarManagerAreaFragment());
        fragments.add(new SqserverFragment());
        fragments.add(new PoliceHallFragment());
        // Keeping two pages on each side of the current one means that, with three pages, all
        // fragments stay alive.
        vp_pg.setOffscreenPageLimit(2);
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        vp_pg.setAdapter(adapter);
        tl_layout.setupWithViewPager(vp_pg);
    }

    /**
     * Takes its count from fragments and its labels from titles, so both lists must stay the same
     * length.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
