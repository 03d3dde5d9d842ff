/*
 * Shows a single start button that opens StartAnswersActivity with quesTime "9" and type "2". The
 * values go through ParamUtils as name/value pairs, so the answer screen reads them under those
 * two keys. The layout is set in onCreate, and the base class then looks up the button and
 * attaches the listener through findWidgets and initListener.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;

import java.util.List;

public class ChooseQuesTestActivity extends BaseActivity {

    private LinearLayout ll_choosequsttest_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_choose_questest);
    }


    @Override
    protected void findWidgets() {
        ll_choosequsttest_start= findView(R.id.ll_choosequsttest_start);
    }

    @Override
    protected void initListener() {
        ll_choosequsttest_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ParamUtils.NameValue> params =
                        ParamUtils.build().put("quesTime", "9").put("type","2").create();
                IntentUtils.startAtyWithParams(ChooseQuesTestActivity.this, StartAnswersActivity.class, params);
            }
        });
    }
}
