/*
 * Screen for real-name verification. One button sends a certification request with the stored
 * userId, and the other closes the screen. postRealNameSuccess handles the verification result. On
 * success it records the flag and posts an event, and if the bean says a vehicle is registered it
 * asks whether to sync it. A "yes" sends bindVehByUserId, whose outcome requestBindVehByUserId
 * reports before closing. Every close posts ACTION_CLOSE_CERTIFIED.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.CodeBean;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.util.AMapUtil;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe  实名认证服务跳转
 */
public class RealNameJumpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_realname);
    }

    @Override
    protected void findWidgets() {
        findViewById(R.id.realname_btn).setOnClickListener(this);
        findViewById(R.id.realname_jump_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.realname_btn) {
            aliLogin();
        } else if (id == R.id.realname_jump_btn) {
            finish();
        }
    }

    /**
     * Sends the certification request with the saved userId, or an empty string when none is
     * stored. Any exception shows a toast and closes the screen.
     */
    public void aliLogin() {
        try {
            String userId = PreferUtils.getString("userId", "");
            ProxyUtils.getHttpProxy().certification(this, userId, "");
        } catch (Exception e) {
            ToastUtils.custom("实名认证异常");
            finish();
        }
    }

    protected void postRealNameSuccess(CodeBean bean) {
        try {
            // A null bean or empty code returns silently and leaves the screen open.
            if (bean == null || StringUtils.isEmpty(bean.getCode())) return;
            // AMapUtil.nameAuthentication decides success from the bean's FLAG value.
            if (AMapUtil.nameAuthentication(bean.getFLAG())) {
                // The value "t" marks the user as verified. SettingActivity resets it to "f" on
                // logout.
                PreferUtils.put("nameAuthentication", "t");
                ToastUtils.custom("认证成功");
                EventBus.getDefault().post(EventAction.ACTION_REAL_NAME_SUCCESS);
                // Only an exact "T" offers vehicle sync. Any other value closes the screen right
                // after success.
                if ("T".equals(bean.getIsbindveh())) {
                    final AlertDialog lawlessAutoDialog = new AlertDialog.Builder(this).create();
                    // show() runs before setContentView because AlertDialog installs its own
                    // content when first shown, which would replace a view set earlier.
                    lawlessAutoDialog.show();
                    View view = View.inflate(this, R.layout.dialog_realname, null);
                    lawlessAutoDialog.setContentView(view);
                    ((TextView) view.findViewById(R.id.tv_dialog_context)).setText("是否同步您名下登记的车辆信息？");
                    TextView tv_yes = view.findViewById(R.id.btn_realname_confirm);
                    tv_yes.setText("是");
                    tv_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The screen stays open here. requestBindVehByUserId closes it once
                            // the bind result arrives.
                            ProxyUtils.getHttpProxy().bindVehByUserId(RealNameJumpActivity.this, PreferUtils.getString("userId", ""));
                            lawlessAutoDialog.cancel();
                        }
                    });
                    view.findViewById(R.id.btn_realname_off).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lawlessAutoDialog.cancel();
                            // Declining closes both the dialog and the activity.
                            RealNameJumpActivity.this.finish();
                        }
                    });
                } else {
                    finish();
                }
            } else {
                ToastUtils.custom("认证失败，请先打开支付宝进行实名认证");
                finish();
            }
        } catch (Exception e) {
            // Any exception while handling the result, including from the dialog setup, ends with
            // a toast and closes the screen.
            ToastUtils.custom("实名认证异常");
            finish();
        }
    }

    /**
     * A code of "1" means the bind succeeded and triggers a score refresh event. Every other code
     * only shows the manual-bind hint. The screen closes in both cases.
     */
    protected void requestBindVehByUserId(InfoBean data) {
        if ("1".equals(data.getCode())) {
            ToastUtils.custom("自动绑定成功");
            EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);
        } else {
            ToastUtils.custom("自动绑定失败，你可以选择手动绑定");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whichever path called finish().
        EventBus.getDefault().post(EventAction.ACTION_CLOSE_CERTIFIED);
    }
}
