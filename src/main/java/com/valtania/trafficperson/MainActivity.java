/*
 * Hosts four bottom tabs whose fragments are created on first visit and then kept. Three parallel
 * static arrays map a tab index to its tag, fragment class and radio id. Checking a radio calls
 * showTab, which hides every existing tab fragment and then shows or adds the chosen one in a
 * single transaction. An empty "guide" preference sends the user to the guide screen first, and
 * this activity finishes without setting its layout. Returning from settings with RESULT_OK
 * re-selects the first tab.
 */
package com.valtania.trafficperson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.fragment.BootbarBusinessFragment;
import com.example.baselibrary.fragment.BootbarSchoolFragment;
import com.example.baselibrary.fragment.PersonnalFragment;
import com.example.baselibrary.fragment.TripFragment;
import com.example.baselibrary.util.PreferUtils;

/**
 * 主界面：底部四个标签（业务、出行、警校、我的），每个Fragment只添加一次，按标签显示或隐藏。
 * 引导页未看过时先打开引导页。
 */
public class MainActivity extends BaseActivity {
    /**
     * The three arrays must keep the same length and order, because index i of each describes the
     * same tab.
     */
    private static final String[] TAB_TAGS = {Constant.TAB_TAG_HOME, Constant.TAB_TAG_TRIP,
            Constant.TAB_TAG_SCHOOL, Constant.TAB_TAG_ME};
    private static final Class<?>[] TAB_FRAGMENTS = {BootbarBusinessFragment.class, TripFragment.class,
            BootbarSchoolFragment.class, PersonnalFragment.class};
    private static final int[] TAB_BUTTONS = {R.id.rb_main_home, R.id.rb_main_trip,
            R.id.rb_main_school, R.id.rb_main_me};
    private RadioGroup rg_main_tab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before onCreateView means the main layout is never inflated for an activity
        // that is already finishing.
        if (PreferUtils.getString("guide", "").isEmpty()) {
            startActivity(new Intent(this, GuidePageActivity.class));
            finish();
            return;
        }
        super.onCreateView(R.layout.activity_main);
    }

    @Override
    protected void findWidgets() {
        rg_main_tab = findView(R.id.rg_main_tab);
    }

    @Override
    protected void initListener() {
        rg_main_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A linear scan turns the checked id into its index; an id that is not in
                // TAB_BUTTONS shows nothing.
                for (int i = 0; i < TAB_BUTTONS.length; i++) {
                    if (TAB_BUTTONS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // The listener must already be attached, because this check fires it and adds the home
        // fragment on first start.
        rg_main_tab.check(R.id.rb_main_home);
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : TAB_TAGS) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        Fragment current = fm.findFragmentByTag(TAB_TAGS[index]);
        // The first visit adds a new instance under its tag; later visits reuse it, so the
        // fragment keeps its state across tab switches.
        if (current == null) {
            ft.add(R.id.fl_main_content, Fragment.instantiate(this, TAB_FRAGMENTS[index].getName()), TAB_TAGS[index]);
        } else {
            ft.show(current);
        }
        // Committing synchronously means the next findFragmentByTag already sees the added
        // fragment; the commit also goes through after the state is saved.
        ft.commitNowAllowingStateLoss();
    }

    /**
     * 设置页退出后重新登录成功（900 返回 RESULT_OK）：回到首个标签，各标签已由登录事件刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RESULT_CODE_GOSETTING && resultCode == RESULT_OK) {
            // If home is already checked, check() does not fire the listener, so nothing changes.
            rg_main_tab.check(R.id.rb_main_home);
        }
    }
}
