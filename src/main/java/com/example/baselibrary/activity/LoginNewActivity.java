/*
 * Shows a login screen made of a TabLayout linked to a ViewPager of fragments; the pager currently
 * holds one LoginFragment page. findWidgets runs initView, which fills the pager first and then
 * lets the tab strip mirror the pager's pages. Each tab gets an inflated custom view, and a
 * listener shows that view's iv_menu icon while the tab is selected and hides it otherwise.
 * Results from other activities go to the Umeng share SDK, and both back paths finish with
 * RESULT_OK.
 */
package com.example.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.fragment.LoginFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class LoginNewActivity extends BaseActivity {
    private TabLayout tabs;
    private ViewPager pager;
    private ArrayList<Fragment> fragmentList = new ArrayList();

    private final String LOGIN = "手机号码快速登录";
    private final String REGISTER = "注册";
    /**
     * Tab titles indexed by page position. Both initTab and the adapter's getPageTitle read this
     * array, so it needs at least as many entries as there are fragments.
     */
    private String[] titles = new String[]{LOGIN, REGISTER};
    public static int TAKE_PHOTO_REQUEST_CODE = 1;

    @Override
    protected void initComponent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_login_new);
    }

    @Override
    protected void findWidgets() {
        initView();
    }

    /**
     * Makes the status bar translucent so content draws beneath it. It then adds a view exactly as
     * tall as the status bar at the top of the decor view, tinted app_system_blue, to take the
     * bar's color.
     */
    private void initStateBar() {
        Window window = getWindow();
        // 设置透明状态栏,这样才能让 ContentView 向上
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) window.getDecorView();

        // 在顶部加一个与状态栏等高的着色视图
        int statusBarHeight = getStatusBarHeight(window.getContext());
        View statusBarView = new View(window.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        lp.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundResource(R.color.app_system_blue);
        contentView.addView(statusBarView);
    }

    /**
     * Looks up the platform dimension status_bar_height by name. When the id lookup returns 0, the
     * height stays 0 and the tinted strip has no height.
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void initView() {
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);

        // The pager needs its adapter before initTab, because linking the tab strip reads the
        // adapter's pages.
        initViewpager();

        initTab();

        setListener();

        //选择默认显示项
        tabs.getTabAt(0).select();
    }

    private void initTab() {
        tabs.addTab(tabs.newTab().setText(titles[0]));
        //tablayout 和viewpager 进行关联
        tabs.setupWithViewPager(pager);

        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(titles[i]));
            }
        }
    }


    public View getTabView(String title) {
        //获取自定义的tabView
        View view = getLayoutInflater().inflate(R.layout.item_logintab_navigation, null);
        TextView titleView = view.findViewById(R.id.tv_maintab_nav_txt);
        titleView.setText(title);
        return view;
    }

    private void initViewpager() {
        fragmentList.add(new LoginFragment());
        MyViePagerAdapter mAdapter = new MyViePagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(mAdapter);
    }

    private void setListener() {
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Relies on every tab having a custom view from initTab; getCustomView returns null for a tab
     * without one.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView icon = customView.findViewById(R.id.iv_menu);

        icon.setVisibility(View.VISIBLE);
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView icon = customView.findViewById(R.id.iv_menu);
        icon.setVisibility(View.INVISIBLE);
    }

    class MyViePagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViePagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the Umeng SDK can complete authorization flows it started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Callers get RESULT_OK on back whether or not a login happened here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onBackClick(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
