/*
 * Collects a driver's name, licence number, record number and a typed captcha, validates them, and
 * sends a bind request through the HTTP proxy. The captcha image and the submit button both go
 * through onClick; each redraw of the image replaces the code that getCode returns, and that code
 * is what the input is checked against. bindSubmit disables the button before the request is sent.
 * The result handlers refreshBindDriver and showErrorMessage turn the button back on after a
 * failure, and refreshBindDriver closes the screen after a success.
 */
package com.example.baselibrary.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.util.CodeUtils;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.RegexUtils;
import com.example.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AddCarLicenceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Source of the captcha image and of the code the user must type; each createBitmap call here
     * sets the code that later comparisons use.
     */
    private CodeUtils codeUtils;
    private ImageView iv_bind_auto_check;
    private Button btn_bind_auto_submit;
    private EditText et_realname, et_id, et_recordnumber, et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout is set up because createCodeBitmap, called from findWidgets,
        // dereferences it.
        codeUtils = CodeUtils.getInstance();
        super.onCreateView(R.layout.activity_addcarlicence);
    }

    @Override
    protected void findWidgets() {
        iv_bind_auto_check = findView(R.id.iv_bind_auto_check);
        createCodeBitmap();
        btn_bind_auto_submit = findView(R.id.btn_bind_auto_submit);
        // Enabled explicitly because bindSubmit disables it while a request is pending.
        btn_bind_auto_submit.setEnabled(true);


        et_realname = findView(R.id.et_realname);
        et_id = findView(R.id.et_id);
        et_recordnumber = findView(R.id.et_recordnumber);
        et_code = findView(R.id.et_code);
        createCodeBitmap();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Both views share this activity as listener, so onClick tells them apart by id.
        setPlugsListener(iv_bind_auto_check, btn_bind_auto_submit);
    }


    private void setPlugsListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    private void createCodeBitmap() {
        Bitmap bitmap = codeUtils.createBitmap();
        iv_bind_auto_check.setImageBitmap(bitmap);
    }

   
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_bind_auto_check) {
            // 更新验证码
            createCodeBitmap();
        } else if (id == R.id.btn_bind_auto_submit) {
            // 信息提交
            bindSubmit();
        }
    }

    /**
     * Requires all four fields to be non-empty, then a licence number of at least 18 characters
     * and a record number of at least 12. It compares the captcha last and redraws the image
     * whether the code matches or not.
     */
    private void checkInfoComplete() {
        if (!"".equals(et_realname.getText().toString().trim()) && !"".equals(et_id.getText().toString().trim())
                && !"".equals(et_recordnumber.getText().toString().trim()) && !"".equals(et_code.getText().toString().trim())) {
            if (et_id.getText().toString().trim().length() < 18) {
                ToastUtils.custom("请将车辆驾驶证号码填写完整");
            } else if (et_recordnumber.getText().toString().trim().length() < 12) {
                ToastUtils.custom("请将车辆档案编号填写完整");
            } else {
                if (codeUtils.getCode().equalsIgnoreCase(et_code.getText().toString().trim())) {
                    createCodeBitmap();
                } else {
                    ToastUtils.custom("验证码错误，请重新输入");
                    createCodeBitmap();
                }
            }
        } else {
            ToastUtils.custom("请将信息填写完整！");
        }


    }

    /**
     * Runs the checks in a fixed order and shows only the first failing message. For example, an
     * empty name gives the name prompt even when every other field is also empty.
     */
    private void bindSubmit() {
        String name = et_realname.getText().toString().trim();
        String licenceNumber = et_id.getText().toString().trim();
        String recordNumber = et_recordnumber.getText().toString().trim();
        String inputcode = et_code.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.custom("请输入驾驶员姓名");
        } else if (!RegexUtils.ChineseName(name)) {
            ToastUtils.custom("请输入正确的驾驶员姓名");
        } else if (TextUtils.isEmpty(licenceNumber)) {
            ToastUtils.custom("请输入驾驶证号码");
        } else if (!RegexUtils.verForm(licenceNumber)) {
            ToastUtils.custom("请输入正确的驾驶证号码");
        } else if (TextUtils.isEmpty(recordNumber)) {
            ToastUtils.custom("请输入档案编号");
        } else if (TextUtils.isEmpty(inputcode)) {
            ToastUtils.custom("请输入验证码");
        } else if (!codeUtils.getCode().equalsIgnoreCase(inputcode)) {
            ToastUtils.custom("请输入正确的验证码");
            createCodeBitmap();
        } else {
            // Redrawn on success as well, so a code that was already used cannot be submitted
            // again.
            createCodeBitmap();

            // Blocks a second tap from sending a duplicate request until a result handler
            // re-enables the button.
            btn_bind_auto_submit.setEnabled(false);
            // The argument order is name, record number, stored userId (empty string if unset),
            // then licence number.
            ProxyUtils.getHttpProxy().bindDriver(this, name,recordNumber, PreferUtils.getString("userId", ""), licenceNumber);
        }
    }
    protected void refreshBindDriver(InfoBean bean) {
        // Only the code "1" counts as success; any other code shows the server message and allows
        // a retry.
        if("1".equals(bean.getCode())){
            // Tells EventBus subscribers to refresh their score data after the binding.
            EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);
            ToastUtils.custom("绑定成功") ;
            finish();
        }else {
            ToastUtils.custom(bean.getMsg()) ;
            btn_bind_auto_submit.setEnabled(true);
        }

    }
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        ToastUtils.custom(errorMessage);
        btn_bind_auto_submit.setEnabled(true);

    }
}
