/*
 * Binds a vehicle to the user's account. The user picks a vehicle type from a drop-down popup,
 * enters the plate and identification code, and types a locally drawn image code. bindSubmit maps
 * the type label to a code, checks each field in order, compares the image code through CodeUtils,
 * then disables submit and calls the proxy's bind. refreshBind and showErrorMessage handle the
 * reply and re-enable the button on failure. On success the screen returns RESULT_OK and posts a
 * score refresh event.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.baselibrary.JCameraView.StringUtils;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.util.CodeUtils;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class PersonalAddCarActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_auto_type_small;
    private TextView tv_auto_type_big;
    private TextView tv_auto_type_small_new;
    private TextView tv_auto_type_big_new;
    private PopupWindow mPopWindow;
    private ImageView iv_arrow;
    private ImageView iv_auto_check_code;
    private Button btn_bind_auto_submit;
    private String userId;
    /**
     * Defaults to empty. onCreate turns a stored single-space value into empty before it is sent
     * with bind.
     */
    private String openId = "";
    private EditText et_bind_auto_type;
    private EditText et_bind_card_number;
    private EditText et_bind_auto_code;
    private EditText et_yzcode;
    /**
     * Shared CodeUtils instance whose getCode is the value the typed image code must match in
     * bindSubmit.
     */
    private CodeUtils codeUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         *设置验证码开始
         */

        codeUtils = CodeUtils.getInstance();
        // codeUtils is assigned above, before the layout is set, because findWidgets draws the
        // first code with it.
        super.onCreateView(R.layout.activity_personal_addcar);
        userId = PreferUtils.getString("userId", "");
        openId = PreferUtils.getString("openid", "");
        if (" ".equals(openId)) {
            openId = "";
        }
        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "gr_cl_tj");

    }

    @Override
    protected void findWidgets() {

        et_bind_auto_type = findView(R.id.et_bind_auto_type);
        et_bind_card_number = findView(R.id.et_bind_card_number);
        et_bind_auto_code = findView(R.id.et_bind_auto_code);
        btn_bind_auto_submit = findView(R.id.btn_bind_auto_submit);
        // Submit starts enabled. bindSubmit disables it while a bind request is pending.
        btn_bind_auto_submit.setEnabled(true);
        iv_arrow = findView(R.id.iv_arrow);
        et_yzcode = findView(R.id.et_yzcode);
        iv_auto_check_code = findView(R.id.iv_auto_check_code);

        // The first image code is drawn as soon as the widgets exist, so it is ready before any
        // input.
        createCodeBitmap();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_bind_auto_submit.setOnClickListener(this);
        et_bind_auto_type.setOnClickListener(this);
        iv_auto_check_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The type field opens the popup instead of being edited. The four option branches below
        // only receive clicks after showPopupWindow has wired them.
        if (id == R.id.et_bind_auto_type) {
            iv_arrow.setVisibility(View.VISIBLE);
            showPopupWindow();
        } else if (id == R.id.btn_bind_auto_submit) {
            bindSubmit();
        } else if (id == R.id.tv_auto_type_small) {
            et_bind_auto_type.setText(tv_auto_type_small.getText());
            iv_arrow.setVisibility(View.INVISIBLE);
            mPopWindow.dismiss();
        } else if (id == R.id.tv_auto_type_big) {
            et_bind_auto_type.setText(tv_auto_type_big.getText());
            iv_arrow.setVisibility(View.INVISIBLE);
            mPopWindow.dismiss();
        } else if (id == R.id.tv_auto_type_small_new) {
            et_bind_auto_type.setText(tv_auto_type_small_new.getText());
            iv_arrow.setVisibility(View.INVISIBLE);
            mPopWindow.dismiss();
        } else if (id == R.id.tv_auto_type_big_new) {
            et_bind_auto_type.setText(tv_auto_type_big_new.getText());
            iv_arrow.setVisibility(View.INVISIBLE);
            mPopWindow.dismiss();
        } else if (id == R.id.iv_auto_check_code) {
            // Tapping the image draws a new code.
            createCodeBitmap();
        }
    }
    // 将本地的code赋值，用于验证。
    private void createCodeBitmap() {
        Bitmap createBitmap = codeUtils.createBitmap();
        iv_auto_check_code.setImageBitmap(createBitmap);
    }


    private void bindSubmit() {
        // The plate is the character "陕" plus the typed text, so the length check below needs at
        // least six typed characters. For example, "A12345" gives 7 characters and passes.
        String plateNumber = "陕" + et_bind_card_number.getText().toString().trim();
        String autoCode = et_bind_auto_code.getText().toString().trim();
        String autoType = et_bind_auto_type.getText() + "";
        String yz_code = et_yzcode.getText().toString().trim();
        // Labels map to codes: small 02, large 01, small new-energy 52, large new-energy 51. Any
        // other non-empty text is sent unchanged.
        if (!StringUtils.isEmpty(autoType)) {
            if ("小型车辆".equals(autoType.trim())) {
                autoType = "02";
            } else if ("大型车辆".equals(autoType.trim())) {
                autoType = "01";
            } else if ("小型新能源车".equals(autoType.trim())) {
                autoType = "52";
            } else if ("大型新能源车".equals(autoType.trim())) {
                autoType = "51";
            }
        }


        // Checks run in order, and the first failure shows a toast and stops the submit.
        if (TextUtils.isEmpty(autoType.trim())) {
            ToastUtils.custom("请选择车辆类型");
            return;
        }
        if (TextUtils.isEmpty(et_bind_card_number.getText().toString().trim())) {
            ToastUtils.custom("请输入车牌号码");
            return;
        }
        if (plateNumber.length()< 7) {
            ToastUtils.custom("请将车牌号码填写完整");
            return;
        }
        if (TextUtils.isEmpty(autoCode)) {
            ToastUtils.custom("请输入车辆识别代码");
            return;
        }
        // The identification code must have at least six characters after trimming.
        if (autoCode.length()< 6) {
            ToastUtils.custom("请将车辆识别码填写完整");
            return;
        }
        if (TextUtils.isEmpty(yz_code)){
            ToastUtils.custom("请输入验证码");
           return;
        }else if (!codeUtils.getCode().equalsIgnoreCase(yz_code)){
            ToastUtils.custom("请输入正确的验证码");
            createCodeBitmap();
           return;
        }

        // A new code is drawn even on success, so a retry after a failed bind needs the new code.
        // The button then stays disabled until refreshBind or showErrorMessage re-enables it,
        // which blocks duplicate binds.
        createCodeBitmap();
        btn_bind_auto_submit.setEnabled(false);
        ProxyUtils.getHttpProxy().bind(this, PreferUtils.getString("userId", ""), autoType, plateNumber, autoCode, openId);
    }

    protected void refreshBind(InfoBean data) {
        // Only code "1" counts as success; any other code re-enables submit.
        if ("1".equals(data.getCode())) {

            ToastUtils.custom("绑定成功");
            EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);

            // The caller receives RESULT_OK with the extra resultstate set to resultok.
            Intent mIntent = new Intent();
            mIntent.putExtra("resultstate", "resultok");
            // 设置结果，并进行传送
            this.setResult(RESULT_OK, mIntent);
            finish();

        } else {
            ToastUtils.custom("绑定失败");
            btn_bind_auto_submit.setEnabled(true);
        }
    }


    private void showPopupWindow() {
        // The popup is built once, on the first click. Its width is fixed to the type field's
        // width at that moment, and it is focusable.
        if (mPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_bind_auto_type, null);
            mPopWindow = new PopupWindow(view, et_bind_auto_type.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside touch, so a touch outside the
            // popup closes it.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setContentView(view);
            iv_arrow.setVisibility(View.VISIBLE);

            tv_auto_type_small = view.findViewById(R.id.tv_auto_type_small);
            tv_auto_type_big = view.findViewById(R.id.tv_auto_type_big);
            tv_auto_type_small_new = view.findViewById(R.id.tv_auto_type_small_new);
            tv_auto_type_big_new = view.findViewById(R.id.tv_auto_type_big_new);
            tv_auto_type_small.setOnClickListener(this);
            tv_auto_type_big.setOnClickListener(this);
            tv_auto_type_small_new.setOnClickListener(this);
            tv_auto_type_big_new.setOnClickListener(this);
        }
        mPopWindow.showAsDropDown(et_bind_auto_type);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        // Replaces the base handling: it only shows the server message and re-enables submit so
        // the user can retry.
        ToastUtils.custom(errorMessage);
        btn_bind_auto_submit.setEnabled(true);
    }


}
