/*
 * Looks up violation codes by code or by behavior text and lists the matches. Unlike the other
 * screens, it finds its views directly in onCreate and leaves findWidgets empty. One button works
 * in two modes, chosen by its label. "查询" checks the input and calls violationCodeSearch, while
 * "其他违法代码查询" brings the input form back for a new query. requestVioLationCodeSearch handles the
 * response and, whether or not anything matched, hides the input and switches the button to the
 * second mode. showErrorMessage shows request failures as a toast.
 */
package com.example.baselibrary.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.adapter.WFDmAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.WFDMCXBean;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;

/**
 *
 * 违法代码查询
 */

public class IllegalCodeQueryActivity extends BaseActivity {
    private TextView tv_tsy;
    private EditText et_wfsrk;
    private Button btn_cxan;
    private RecyclerView rv_wf;
    private WFDmAdapter wfDmAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_iiiegalcodequery);

        tv_tsy=findViewById(R.id.tv_tsy);
        et_wfsrk=findViewById(R.id.et_wfsrk);
        btn_cxan=findViewById(R.id.btn_cxan);
        rv_wf=findViewById(R.id.rv_wf);

        btn_cxan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before either branch runs, so it also closes when the
                // input turns out to be empty.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_wfsrk.getWindowToken(), 0);
                //软键盘隐藏
                if (btn_cxan.getText().toString().equals("查询")) {
                    //查询违法代码    判断查询是否为空
                    if (TextUtils.isEmpty(et_wfsrk.getText().toString().trim())) {

                        // Empty or whitespace-only input opens a hint dialog instead of sending a
                        // request.
                        showNullDialog();//弹出输入框为空的弹框

                    } else {
                        ProxyUtils.getHttpProxy().violationCodeSearch(IllegalCodeQueryActivity.this,
                                et_wfsrk.getText().toString().trim());
                    }
                } else if (btn_cxan.getText().equals("其他违法代码查询")) {
                    // Returns to input mode: the results are hidden, the input is shown again, and
                    // the prompt gets back its text and dark color. It is also made visible
                    // because a successful result hid it.
                    rv_wf.setVisibility(View.GONE);
                    et_wfsrk.setVisibility(View.VISIBLE);
                    tv_tsy.setText("请输入违法代码或行为: (例如 :“1003”或逃逸)");

                    tv_tsy.setTextColor(Color.parseColor("#414142"));
                    tv_tsy.setVisibility(View.VISIBLE);
                    btn_cxan.setText("查询");
                }
            }
        });
    }

    @Override
    protected void findWidgets() {

    }

    /**
     * 获取违法代码查询数据
     */
    protected void requestVioLationCodeSearch(WFDMCXBean data) {
        // A null response, a null list and an empty list are all treated as no match. The prompt
        // is reused as a grey no-records message, and the button still moves to the "other query"
        // mode.
        if (data == null || data.getData() == null || data.getData().size() == 0) {
            et_wfsrk.setVisibility(View.GONE);

            tv_tsy.setText("没有查询到相关违法代码记录");
            tv_tsy.setTextColor(Color.parseColor("#aeaeae"));

            btn_cxan.setText("其他违法代码查询");

        } else {
            rv_wf.setVisibility(View.VISIBLE);
            // Each response gets a new adapter and layout manager, which replace whatever the
            // previous query showed.
            wfDmAdapter = new WFDmAdapter(this, data.getData());
            rv_wf.setLayoutManager(new LinearLayoutManager(this));
            rv_wf.setAdapter(wfDmAdapter);
            wfDmAdapter.notifyDataSetChanged();
            et_wfsrk.setVisibility(View.GONE);
            tv_tsy.setVisibility(View.GONE);

            btn_cxan.setText("其他违法代码查询");

            wfDmAdapter.setItemClickListener(new WFDmAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // A tap on a row's layout_sz view redraws every row; taps on other views are
                    // ignored here.
                    if (view.getId() == R.id.layout_sz) {
                        wfDmAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * 弹出违法查询代码为空的Dialog
     */
    private void showNullDialog() {
        // The hint dialog closes on back or on a touch outside it.
        Dialog dialog = new Dialog(this, R.style.Dialog_Transparent);
        dialog.setContentView(View.inflate(this, R.layout.dialog_wfdm, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        // Errors surface only as a toast of errorMessage.
        ToastUtils.custom(errorMessage);
    }
}
