/*
 * Lets the user pick one of two real-name verification routes, Alipay or Tencent face recognition,
 * and marks the user as verified when either one succeeds. The Alipay button either opens
 * RealNameJumpActivity or asks the server for an auth info string, depending on the stored login
 * source. That string is run through AuthTask on a worker thread, and the result is passed back
 * through a main-thread Handler, which sends the auth code to the server. The Tencent button
 * records a start time and requests a signature. refreshSign then opens the SDK page, mListener
 * saves the resulting token with the start and end times, and refreshToken completes the flow only
 * if identityPassed was set. Both success paths call certifiedSuccess and may offer to bind the
 * user's vehicles. The activity is registered on EventBus from onCreate to onDestroy so that it
 * can be closed remotely.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.example.baselibrary.R;
import com.example.baselibrary.alpay.AuthResult;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.CodeBean;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.OrderInfoBean;
import com.example.baselibrary.bean.SaveTokenBean;
import com.example.baselibrary.bean.SignBean;
import com.example.baselibrary.util.AMapUtil;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.TimeUtils;
import com.example.baselibrary.util.ToastUtils;
import com.tencent.authsdk.AuthConfig;
import com.tencent.authsdk.AuthSDKApi;
import com.tencent.authsdk.IDCardInfo;
import com.tencent.authsdk.callback.IdentityCallback;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  实名认证选择界面
 */
public class CertifiedChooseActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created once in initComponent. The signature is added to it later, in refreshSign, just
     * before each build, so the same builder is reused on every Tencent attempt.
     */
    private AuthConfig.Builder builder;
    private TextView tvAlipayBtn;
    private TextView tvTencentBtn;
    /**
     * Set in startAuthenticate and read in mListener, so the recorded span covers both the
     * signature request and the SDK flow.
     */
    private Long certifStartTime; // 实名认证开始时间
    private Long certifEndTime; // 实名认证结束时间
    private static final String DATA_PARAM_FORMART = "yyyy-MM-dd HH:mm:ss";
    /**
     * Created with no Looper on the thread that builds the activity, so handleMessage runs on the
     * main thread even though the auth result comes from authThread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // msg.obj is the Map returned by authTask.authV2 in getOrderInfoSuccess; no other code
            // here sends to this handler.
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            // 判断resultStatus 为9000且result_code
            // 为200则代表授权成功，其他状态码则为授权失败
            if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(),
                    "200")) {
                // 获取alipay_open_id，调支付时作为参数extern_token 的value
                // 传入，则支付账户为该授权账户
                String alipayOpenId = authResult.getAlipayOpenId();
                // Only the auth code is sent on; the server ties it to the stored userId, which is
                // empty if none was saved.
                String authCode = authResult.getAuthCode();
                String userId = PreferUtils.getString("userId", "");
                ProxyUtils.getHttpProxy().certificationByOther(CertifiedChooseActivity.this, userId, authCode);
            } else {
                // 其他状态值则为授权失败
                ToastUtils.custom("授权失败");
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through the base class after super.onCreate rather than with
        // setContentView directly.
        super.onCreateView(R.layout.activity_certified_choose);
        // This is needed for onReceiveEvent to get close events. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findWidgets() {
        tvAlipayBtn = findView(R.id.tv_alipay_btn);
        tvTencentBtn = findView(R.id.tv_tencent_btn);
    }

    @Override
    protected void initComponent() {
        // The third argument is the package name of the library's R class, read at runtime.
        builder = new AuthConfig.Builder("https://iauth.wecity.qq.com/new/cgi-bin/", "YOUR_AUTH_APP_ID",
                R.class.getPackage().getName());

    }

    @Override
    protected void initListener() {
        setPlugsListener(tvAlipayBtn,tvTencentBtn);
    }
    /**
     * Routes both buttons to this activity's onClick, which tells them apart by view id.
     */
    private void setPlugsListener(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only "AliPay", "WeChat" and "Phone" lead anywhere. An empty or unknown loginFrom makes
        // the Alipay button do nothing.
        if (id == R.id.tv_alipay_btn) { // 支付宝认证
                String loginFrom = PreferUtils.getString("loginFrom", "");
                if ("AliPay".equals(loginFrom)) { // 支付宝登录的，直接调用实名认证接口
                    IntentUtils.startAty(this, RealNameJumpActivity.class);
                }
            if ("WeChat".equals(loginFrom) || "Phone".equals(loginFrom)) { // 微信或手机登录的，调支付宝授权接口
                    weChatOrPhoneCheck();
                }
        } else if (id == R.id.tv_tencent_btn) { // 腾讯人脸识别认证
            // Starts the Tencent route: it stamps the start time, then requests a signature.
            startAuthenticate();
        }
    }
    // 微信或手机登录的支付宝认证
    public void weChatOrPhoneCheck() {
        // Only starts the request; the Alipay authorisation itself begins in getOrderInfoSuccess
        // once an OrderInfoBean arrives.
        ProxyUtils.getHttpProxy().getOrderInfo(this);
    }
    /**
     *  获取授权信息后调起支付宝授权
     */
    protected void getOrderInfoSuccess(OrderInfoBean baseInfo) {
        // A null bean or empty order info stops here with a toast, so no auth thread is started.
        if (baseInfo == null || StringUtils.isEmpty(baseInfo.getOrderInfo())) {
            ToastUtils.custom("服务器异常，请稍后重试");
            return;
        }
        final String authInfo = baseInfo.getOrderInfo();
        // authV2 blocks until the user finishes in the Alipay UI, so it must not run on the main
        // thread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(CertifiedChooseActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // The result map goes back through handler so that the toast and the
                // certificationByOther request start on the main thread.
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 支付宝实名认证
     */
    protected void postRealNameSuccess(final CodeBean codeBean) {
        // A null bean or empty code returns silently: no toast, and the activity stays open.
        if (codeBean == null || StringUtils.isEmpty(codeBean.getCode())) {
            return;
        }

        // Success is decided by AMapUtil.nameAuthentication on the FLAG field, not by the code
        // field checked above.
        if (AMapUtil.nameAuthentication(codeBean.getFLAG())) {// 支付宝授权认证成功
            certifiedSuccess();
            // "T" asks whether to bind vehicles; any other value finishes at once.
            if ("T".equals(codeBean.getIsbindveh())) {// 显示自动绑定车辆的提示框
                final AlertDialog lawlessAutoDialog = new AlertDialog.Builder(CertifiedChooseActivity.this).create();
                // show() comes before setContentView because AlertDialog installs its own layout
                // when it is first shown, which would replace a view set earlier.
                lawlessAutoDialog.show();
                View dialogView = View.inflate(CertifiedChooseActivity.this, R.layout.dialog_realname, null);
                lawlessAutoDialog.setContentView(dialogView);
                TextView tvDialogContext = dialogView.findViewById(R.id.tv_dialog_context);
                tvDialogContext.setText("是否同步您名下登记的车辆信息？");
                TextView btnRealnameConfirm = dialogView.findViewById(R.id.btn_realname_confirm);
                btnRealnameConfirm.setText("是");
                // "Yes" only requests the binding and closes the dialog. The activity stays open
                // until requestBindVehByUserId finishes it.
                btnRealnameConfirm.setOnClickListener(new View.OnClickListener() {// 是

                    @Override
                    public void onClick(View v) {
                        String userId = PreferUtils.getString("userId", "");
                        ProxyUtils.getHttpProxy().bindVehByUserId(
                                CertifiedChooseActivity.this, userId);
                        lawlessAutoDialog.cancel();
                    }
                });

                TextView btnRealnameOff = dialogView.findViewById(R.id.btn_realname_off);
                // "No" skips binding and closes both the dialog and the activity.
                btnRealnameOff.setOnClickListener(new View.OnClickListener() {// 否

                    @Override
                    public void onClick(View v) {
                        lawlessAutoDialog.cancel();
                        finish();
                    }
                });
            } else {// 无需绑定车辆则finish
                finish();
            }
        } else {
            ToastUtils.custom("认证失败，请打开支付宝进行实名认证");
        }
    }
    /**
     * 根据用户id自动绑定车辆的回调
     */
    protected void requestBindVehByUserId(InfoBean infoBean) {

        // Code "1" counts as bound and posts a refresh event. Any other code shows a failure
        // toast, and both cases finish the activity.
        if ("1".equals(infoBean.getCode())) {// 自动绑定车辆成功之后通知刷新
            ToastUtils.custom("自动绑定成功");
            EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);
        } else {
            ToastUtils.custom("不好意思，自动绑定失败，你可以选择手动绑定");
        }
        finish();
    }
    /**
     * Shared by both routes: it saves the "t" flag under nameAuthentication and broadcasts
     * ACTION_REAL_NAME_SUCCESS before any binding prompt.
     */
    private void certifiedSuccess() {
        PreferUtils.put("nameAuthentication", "t");// 设置本地为认证成功
        ToastUtils.custom("认证成功");
        EventBus.getDefault().post(EventAction.ACTION_REAL_NAME_SUCCESS);
    }

    protected void refreshInfoRecord(InfoBean infoBean) {
        ToastUtils.custom(infoBean.getMsg());
    }
    /**
     * 调用腾讯自动生成签名接口
     */
    private void startAuthenticate() {
        // The start time is taken here, before the signature request, rather than when the SDK
        // page opens.
        certifStartTime = System.currentTimeMillis();
        ProxyUtils.getHttpProxy().getSignature(this);
    }
    /**
     * Written by mListener and read by refreshToken. It carries the SDK outcome across the
     * saveToken request, because the token response alone does not say whether identity passed.
     */
    private boolean identityPassed = false;
    private IdentityCallback mListener = new IdentityCallback() {
        @Override
        public void onIdentityResult(Intent data) {
            // The token is saved for both outcomes; only refreshToken() checks identityPassed.
            String token = data.getStringExtra("extra_token");

            // 认证成功为true,失败为false
            boolean identityResult = data.getBooleanExtra("extra_identity_status", false);
            // The ID card info is read only on success and is not used after this.
            IDCardInfo idCardInfo = null;
            if (identityResult) {
                // 认证成功
                idCardInfo = data.getExtras().getParcelable("extra_idcard_info");
                identityPassed = true;
            } else {
                ToastUtils.custom("认证失败");
                identityPassed = false;
            }
            // End time is taken when the SDK returns. Both times are formatted as yyyy-MM-dd
            // HH:mm:ss, so a start of 1 ms past 10:00:00 and an end at 10:00:59 give "…10:00:00"
            // and "…10:00:59".
            certifEndTime = System.currentTimeMillis();
            // 格式化认证起止时间
            String startTime = TimeUtils.getCurrentDataThree(certifStartTime, DATA_PARAM_FORMART);
            String endTime = TimeUtils.getCurrentDataThree(certifEndTime, DATA_PARAM_FORMART);
            String userId = PreferUtils.getString("userId", "");
            // 调保存token接口
            ProxyUtils.getHttpProxy().saveToken(CertifiedChooseActivity.this, token, userId, startTime, endTime);
        }
    };
    /**
     * 腾讯人脸识别生成签名回调
     */
    protected void refreshSign(SignBean signature) {
        // A null bean shows a toast and stops, so the SDK page never opens.
        if (signature == null) {
            ToastUtils.custom("服务器异常，请稍后重试");
            return;
        }
        String signatureStr = signature.getSignature();

        // The signature is added to the shared builder each time, so every build carries the
        // latest signature.
        builder.signature(signatureStr);
        AuthSDKApi.startMainPage(this, builder.build(), mListener);
    }
    /**
     * 腾讯保存token接口回调
     */
    protected void refreshToken(SaveTokenBean tokenBean) {

        // When identity failed, the activity stays open with no success flag so the user can try
        // again; the failure toast was already shown in mListener.
        if (!identityPassed) {// 认证失败直接退出
            return;
        }
        certifiedSuccess();
        // Same binding prompt as the Alipay route; "Yes" also leaves finishing to
        // requestBindVehByUserId.
        if ("T".equals(tokenBean.getIsbindveh())) {// 显示自动绑定车辆的提示框
            final AlertDialog lawlessAutoDialog = new AlertDialog.Builder(CertifiedChooseActivity.this).create();
            lawlessAutoDialog.show();
            View dialogView = View.inflate(CertifiedChooseActivity.this, R.layout.dialog_realname, null);
            lawlessAutoDialog.setContentView(dialogView);
            TextView tvDialogContext = dialogView.findViewById(R.id.tv_dialog_context);
            tvDialogContext.setText("是否同步您名下登记的车辆信息？");
            TextView btnRealnameConfirm = dialogView.findViewById(R.id.btn_realname_confirm);
            btnRealnameConfirm.setText("是");
            btnRealnameConfirm.setOnClickListener(new View.OnClickListener() {// 是

                @Override
                public void onClick(View v) {
                    String userId = PreferUtils.getString("userId", "");
                    ProxyUtils.getHttpProxy().bindVehByUserId(
                            CertifiedChooseActivity.this, userId);
                    lawlessAutoDialog.cancel();
                }
            });

            TextView btnRealnameOff = dialogView.findViewById(R.id.btn_realname_off);
            btnRealnameOff.setOnClickListener(new View.OnClickListener() {// 否

                @Override
                public void onClick(View v) {
                    lawlessAutoDialog.cancel();
                    finish();
                }
            });
        } else {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        // Shows only the server message; the code and refresh method are ignored.
        ToastUtils.custom(errorMessage);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(String msg) {
        // Every String event on the bus arrives here; only ACTION_CLOSE_CERTIFIED closes the page,
        // and all others are ignored.
        if (msg.equals(EventAction.ACTION_CLOSE_CERTIFIED)) {// 这个接口收到消息，关闭页面
            finish();
        }
    }
}
