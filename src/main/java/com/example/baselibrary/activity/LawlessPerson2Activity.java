/*
 * Shows the violations recorded on the user's bound driving licence. Base class setup ends in a
 * request keyed by the stored user ID. refreshFindByDriverId then shows either a message or a list
 * fed by the pending and handled records.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.adapter.LawlessPerson2Adapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.LawlessPersonBean;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;

/**
 * 驾驶人违法查询：用户绑定驾驶证的未处理、已处理违法
 */
public class LawlessPerson2Activity extends BaseActivity {
    private ListView lv_lawless_person;
    private TextView tv_lawless_none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_lawless_person2);
    }

    @Override
    protected void findWidgets() {
        lv_lawless_person = findView(R.id.lv_lawless_person);
        tv_lawless_none = findView(R.id.tv_lawless_none);
    }

    @Override
    protected void asyncRetrive() {
        // An empty user ID is sent when none is stored.
        ProxyUtils.getHttpProxy().findByDriverId(this, PreferUtils.getString("userId", ""));
    }

    /**
     * 驾驶证违法查询结果
     */
    protected void refreshFindByDriverId(LawlessPersonBean bean) {
        LawlessPersonBean.DataBean data = bean.getData();
        // A missing data object means no licence is bound. Empty pending and handled lists
        // together mean there are no records.
        if (data == null) {
            showNone("您还没有绑定驾驶证");
        } else if (data.getHandlDriver().size() + data.getAlerdyDriver().size() == 0) {
            showNone("暂无违法记录");
        } else {
            tv_lawless_none.setVisibility(View.GONE);
            lv_lawless_person.setVisibility(View.VISIBLE);
            // The adapter receives the pending and handled records as two separate lists.
            lv_lawless_person.setAdapter(new LawlessPerson2Adapter(this, data.getHandlDriver(), data.getAlerdyDriver()));
        }
    }

    private void showNone(String text) {
        lv_lawless_person.setVisibility(View.GONE);
        tv_lawless_none.setVisibility(View.VISIBLE);
        tv_lawless_none.setText(text);
    }
}
