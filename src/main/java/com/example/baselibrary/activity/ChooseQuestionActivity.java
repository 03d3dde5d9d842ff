/*
 * Lets the user pick one of two question sets and start answering. Clicking either radio button
 * shows its own panel and hides the other. The start button reads the group's checked id and opens
 * StartAnswersActivity with a quesTime and type pair, then logs a named analytics event for that
 * choice.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseQuestionActivity extends BaseActivity {

    private RadioGroup mGp;
    private LinearLayout keyiLl;
    private LinearLayout kesiLl;
    private LinearLayout startLl;
    private RadioButton keyiRb;
    private RadioButton kesiRb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_choose_question);
    }

    @Override
    protected void findWidgets() {
        mGp = findView(R.id.rp_choosequst);
        keyiLl = findView(R.id.ll_choosequst_keyi);
        kesiLl = findView(R.id.ll_choosequst_kesi);
        startLl = findView(R.id.ll_choosequst_start);
        keyiRb = findView(R.id.rb_chooseques_keyi);
        kesiRb = findView(R.id.rb_chooseques_kesi);
    }

    @Override
    protected void initListener() {
        // Only click listeners switch the panels; a check set some other way, such as from the
        // layout, does not change which panel is shown.
        keyiRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyiLl.setVisibility(View.VISIBLE);
                kesiLl.setVisibility(View.GONE);
            }
        });
        kesiRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyiLl.setVisibility(View.GONE);
                kesiLl.setVisibility(View.VISIBLE);
            }
        });
        startLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkId = mGp.getCheckedRadioButtonId();
                // The keyi button sends quesTime "45" and type "1". Every other state, including
                // no checked button (id -1), falls to the else branch and sends "30" and "0".
                if (checkId == R.id.rb_chooseques_keyi) {
                    List<ParamUtils.NameValue> params =
                            ParamUtils.build().put("quesTime", "45").put("type", "1").create();
                    IntentUtils.startAtyWithParams(ChooseQuestionActivity.this, StartAnswersActivity.class, params);
                    // The event is sent after the start call, so the analytics name records which
                    // branch was taken, "subject_one" or "subject_four".
                    MobclickAgent.onEvent(ChooseQuestionActivity.this, "subject_one");
                } else {
                    List<ParamUtils.NameValue> params =
                            ParamUtils.build().put("quesTime", "30").put("type", "0").create();
                    IntentUtils.startAtyWithParams(ChooseQuestionActivity.this, StartAnswersActivity.class, params);
                    MobclickAgent.onEvent(ChooseQuestionActivity.this, "subject_four");
                }
            }
        });
    }
}
