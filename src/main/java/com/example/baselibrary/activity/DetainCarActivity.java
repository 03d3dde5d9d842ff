/*
 * Takes the text from the number field on submit. If the trimmed text is non-empty, it opens
 * DetainCarDetailActivity with that text under the key "strDetailNum"; otherwise it shows a toast
 * asking for a plate number.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.ToastUtils;

/**
 * 扣车查询
 */
public class DetainCarActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_detain_submit;
    private EditText et_detain_number;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_detain_car);
    }

    @Override protected void findWidgets() {
        et_detain_number = findView(R.id.et_detain_number);
        btn_detain_submit = findView(R.id.btn_detain_submit);
        // The submit listener is registered here, alongside the view lookups.
        btn_detain_submit.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_detain_submit) {
                // Trimming makes whitespace-only input count as empty, so it gets the toast
                // instead of opening the detail screen.
                String strDetailNum = et_detain_number.getText().toString().trim();
                if (!StringUtils.isEmpty(strDetailNum)) {

                    IntentUtils.startAtyWithSingleParam(this, DetainCarDetailActivity.class,
                            "strDetailNum", strDetailNum);
                }else{
                    ToastUtils.custom("请输入车牌号码");
                }
        }
    }
}
