/*
 * Shows the traffic violations of each bound vehicle, with one radio button per vehicle. After the
 * base class requests the violation list, refreshViolation rebuilds the buttons and checks one.
 * The check-change listener then calls showAuto, which fills the list or shows an empty message
 * for that vehicle. autoList is shared by both and is replaced on each result.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.adapter.LawlessAuto2Adapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.LawlessAutoBean;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;

import java.util.List;

/**
 * 机动车违法查询：用户绑定车辆的未处理、已处理违法，可切换车辆。
 * 违章提醒消息带 "userAutoNum"（号牌号码）和 "userAutoCode"（车辆识别代号）时先显示该车，否则显示第一辆。
 */
public class LawlessAuto2Activity extends BaseActivity {
    private RadioGroup rg_lawless_auto;
    private ListView lv_lawless_auto;
    private TextView tv_lawless_none;
    private List<LawlessAutoBean.DataBean> autoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_lawless_auto2);
    }

    @Override
    protected void findWidgets() {
        rg_lawless_auto = findView(R.id.rg_lawless_auto);
        lv_lawless_auto = findView(R.id.lv_lawless_auto);
        tv_lawless_none = findView(R.id.tv_lawless_none);
    }

    @Override
    protected void initListener() {
        rg_lawless_auto.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 选项的 id 为车辆序号加1
                if (checkedId > 0) {
                    showAuto(checkedId - 1);
                }
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy().violation(this, PreferUtils.getString("userId", ""));
    }

    /**
     * 违法查询结果：每辆车一个选项，选中消息所指的车或第一辆
     */
    protected void refreshViolation(LawlessAutoBean bean) {
        autoList = bean.getData();
        // Clearing the check before removing the buttons fires the listener with -1, which its
        // guard ignores.
        rg_lawless_auto.clearCheck();
        rg_lawless_auto.removeAllViews();
        if (autoList == null || autoList.size() == 0) {
            showNone("您还没有绑定机动车");
            return;
        }
        String autoNum = getIntent().getStringExtra("userAutoNum");
        String autoCode = getIntent().getStringExtra("userAutoCode");
        int checkedId = View.NO_ID;
        boolean found = false;
        for (int i = 0; i < autoList.size(); i++) {
            LawlessAutoBean.DataBean auto = autoList.get(i);
            RadioButton radioButton = new RadioButton(this);
            // IDs start at 1 because the listener treats non-positive IDs as no selection. ID
            // minus 1 is the vehicle's index in autoList.
            radioButton.setId(i + 1);
            radioButton.setText(auto.getHPHM());
            rg_lawless_auto.addView(radioButton);
            // A vehicle matches the plate in the intent, and also the identification code when one
            // was given. With no plate extra, nothing matches.
            boolean named = auto.getHPHM().equals(autoNum)
                    && (StringUtils.isEmpty(autoCode) || autoCode.equals(auto.getCLSBDH()));
            // The first vehicle is the default and the first match replaces it. Later matches are
            // ignored because found is then true, e.g. matches at 2 and 4 check index 2.
            if (i == 0 || (named && !found)) {
                checkedId = radioButton.getId();
                found = named;
            }
        }
        // Checking fires the listener, which shows that vehicle's records.
        rg_lawless_auto.check(checkedId);
    }

    private void showAuto(int autoNumber) {
        LawlessAutoBean.DataBean auto = autoList.get(autoNumber);
        // A vehicle with no pending and no handled records shows a message instead of an empty
        // list.
        if (auto.getNotyet().size() + auto.getAlready().size() == 0) {
            showNone("该车辆暂无违法记录");
            return;
        }
        tv_lawless_none.setVisibility(View.GONE);
        lv_lawless_auto.setVisibility(View.VISIBLE);
        lv_lawless_auto.setAdapter(new LawlessAuto2Adapter(this, autoList, autoNumber));
    }

    private void showNone(String text) {
        lv_lawless_auto.setVisibility(View.GONE);
        tv_lawless_none.setVisibility(View.VISIBLE);
        tv_lawless_none.setText(text);
    }
}
