/*
 * Runs a login screen with three routes: a phone number plus SMS code (or a password for one fixed
 * number), WeChat through the Umeng social API, and Alipay through the Alipay AuthTask. Two
 * agreement toggles gate every route: setAbled dims the buttons and isAgree blocks each login call
 * until both flags are set. A bound RegisterCodeTimerService drives the code countdown, and a
 * receiver registered from onResume to onPause redraws the code button from its broadcasts. Server
 * calls go through ProxyUtils.getHttpProxy() with this fragment as the callback target, and
 * replies come back to submitSuccess, getOrderInfoSuccess, syncBigUserCenterSuccess or
 * showErrorMessage.
 */
package com.example.baselibrary.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.example.baselibrary.R;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.alpay.AuthResult;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.bean.LoginNewBean;
import com.example.baselibrary.bean.OrderInfoBean;
import com.example.baselibrary.bean.SyncWechatBean;
import com.example.baselibrary.bean.VerfiyCodeBean;
import com.example.baselibrary.service.RegisterCodeTimerService;
import com.example.baselibrary.util.AMapUtil;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.MD5Util;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.location.ICommonCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The trimmed phone input is compared with this constant. On a match the code button is
     * hidden, the second field acts as a password, and login hashes that password with MD5 before
     * sending it.
     */
    private static final String ADMIN_PHONE = "35693195555";

    private Context context;
    private EditText et_phone;
    private EditText et_validate;
    private Button login;
    private TextView validate;
    private Button weixin;
    private TextView tv_login_errormsg;
    /**
     * Created once in initView and passed to unbindService in onDestroy.
     */
    private MyServiceConnection conn = null;
    private Intent mIntent;
    /**
     * Set when the timer service connects. It stays null until then, so onDestroy checks it before
     * calling stopService.
     */
    private RegisterCodeTimerService.IService iService = null;
    /**
     * The JPush registration id read in onCreateView. Only the Alipay login sends it; the phone
     * and WeChat paths read a fresh id when they send.
     */
    private String registerId = "";
    /**
     * Filled by the WeChat onComplete callback and read later by the sync dialog. If it is still
     * empty, the sync is refused.
     */
    private String unionid = "";

    private final static int SDK_AUTH_FLAG = 2;
    private ImageView login_alipay;
    private ImageView login_wechat;
    private ImageView iv_login_agreen_o;
    private ImageView iv_login_agreen_t;
    private LinearLayout ll_user_reado;
    private LinearLayout ll_user_readt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_new, container, false);
        initView(view);
        context = getActivity();
        registerId = JPushInterface.getRegistrationID(getContext());
        return super.createView(view);
    }

    private void initView(View view) {
        // One intent serves two calls: bindService in initView and startService in getVerfiyCode.
        mIntent = new Intent(getActivity(),RegisterCodeTimerService.class);
        validate = view.findViewById(R.id.login_validate);
        weixin = view.findViewById(R.id.login_weixin);
        login = view.findViewById(R.id.login);
        et_phone = view.findViewById(R.id.et_login_phone);
        et_validate = view.findViewById(R.id.et_login_validate);
        login_wechat = view.findViewById(R.id.login_wechat);
        login_alipay = view.findViewById(R.id.login_alipay);
        tv_login_errormsg = view.findViewById(R.id.tv_login_errormsg);
        iv_login_agreen_o = view.findViewById(R.id.iv_login_agreen_o);
        iv_login_agreen_t = view.findViewById(R.id.iv_login_agreen_t);
        ll_user_reado = view.findViewById(R.id.ll_user_reado);
        ll_user_readt = view.findViewById(R.id.ll_user_readt);
        if (conn == null) { //视图重建时不重复绑定，onDestroy 解绑这一个
            conn = new MyServiceConnection();
            getActivity().bindService(mIntent, conn, getActivity().BIND_AUTO_CREATE);
        }

        validate.setOnClickListener(this);
        login.setOnClickListener(this);
        weixin.setOnClickListener(this);
        login_wechat.setOnClickListener(this);
        login_alipay.setOnClickListener(this);
        iv_login_agreen_o.setOnClickListener(this);
        iv_login_agreen_t.setOnClickListener(this);
        ll_user_reado.setOnClickListener(this);
        ll_user_readt.setOnClickListener(this);

        initOnChange();
        // agreenFlagO starts false, so the login buttons are drawn at half alpha when the view is
        // first shown.
        setAbled();

    }
    private void initOnChange() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = et_phone.getText().toString().trim();
                String code = et_validate.getText().toString().trim();
                // This runs on every edit, so the mode follows the current text. For example,
                // deleting one digit of the fixed number shows the code button again and restores
                // the "验证码" hint.
                if (phone != null && phone.equals(ADMIN_PHONE.trim())) {
                    validate.setVisibility(View.INVISIBLE);
                    et_validate.setHint("密码");
                } else {
                    validate.setVisibility(View.VISIBLE);
                    et_validate.setHint("验证码");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dimmed buttons can still be clicked, so each login route calls showMes for the toast
        // and then checks isAgree itself before doing any work.
        if (id == R.id.login) {
            showMes();
            if(isAgree()){
                login();
            }
        } else if (id == R.id.login_validate) {
            getVerfiyCode();
        } else if (id == R.id.login_wechat) {
            showMes();
            if(isAgree()){
                loginWeixin();
            }
        } else if (id == R.id.login_alipay) {
            showMes();
            if(isAgree()){
                aliLogin();
            }
        } else if (id == R.id.iv_login_agreen_o) {
            checkUserAgreementO();
        } else if (id == R.id.iv_login_agreen_t) {
            checkUserAgreementT();
        } else if (id == R.id.ll_user_reado) {
            // Both agreement rows open WeiChartActivity with a page url, a title and isShare set
            // to "0".
            List<ParamUtils.NameValue> params_1 = ParamUtils.build()
                    .put("url", "http://app.traffic-portal.example/html/008/1519367360458.html")
                    .put("tv_title_name", "《西安交警用户服务协议》")
                    .put("isShare", "0").create();
            IntentUtils.startAtyWithParams(getContext(), WeiChartActivity.class, params_1);
        } else if (id == R.id.ll_user_readt) {
            List<ParamUtils.NameValue> params = ParamUtils.build()
                    .put("url", "http://app.traffic-portal.example/html/008/1510625097638.html")
                    .put("tv_title_name", "《实名认证服务协议》")
                    .put("isShare", "0").create();
            IntentUtils.startAtyWithParams(getContext(), WeiChartActivity.class, params);
        }
    }

    /**
     * The first agreement starts unchecked and the second starts checked, so on a fresh screen
     * only the first toggle must be tapped.
     */
    private boolean agreenFlagO = false;
    private boolean agreenFlagT = true;
    /**
     * Flips the flag, swaps the icon to match it, and recomputes the button alpha through
     * setAbled.
     */
    private void checkUserAgreementO() {
        agreenFlagO = !agreenFlagO;
        if (!agreenFlagO) {
            iv_login_agreen_o.setImageResource(R.drawable.ico_login_unchose);
        } else {
            iv_login_agreen_o.setImageResource(R.drawable.ico_login_ok);
        }
        setAbled();
    }

    private void checkUserAgreementT() {
        agreenFlagT = !agreenFlagT;
        if (!agreenFlagT) {
            iv_login_agreen_t.setImageResource(R.drawable.ico_login_unchose);
        } else {
            iv_login_agreen_t.setImageResource(R.drawable.ico_login_ok);
        }
        setAbled();
    }

    /**
     * 开地按钮的的禁用和启用
     */
    private void setAbled() {
        if (agreenFlagO&&agreenFlagT) {
            setState(1, login_wechat, login_alipay, login);

        } else {
            setState(0, login_wechat, login_alipay, login);
        }
    }

    /**
     * State 1 gives full alpha and any other value gives 0.5. Only the look changes; the click
     * handlers are not disabled.
     */
    private void setState(int state, View... views) {
        for (View view : views) {
            if(state==1){
                view.setAlpha(1.0f);
            }else{
                view.setAlpha(0.5f);
            }
        }
    }

    /**
     * 判断是否都同意
     */
    private boolean isAgree() {
        if(agreenFlagO && agreenFlagT){
           return true;
       } else{
           return false;
       }
    }

    /**
     * Only shows the toast. It does not stop the caller, which must still test isAgree.
     */
    private void showMes() {
        if(!isAgree()){
            ToastUtils.custom("请同意协议");
        }
    }

    /**
     * Asks the server for signed auth info. The reply arrives in getOrderInfoSuccess, which starts
     * the Alipay authorisation.
     */
    public void aliLogin() {
        ProxyUtils.getHttpProxy().getOrderInfo(this);
    }

    /**
     * Stops with a toast when the reply is null or its order info is empty. Otherwise authV2 runs
     * on a new thread because it blocks until the user finishes in Alipay, and its result map is
     * handed to authHandler.
     */
    protected void getOrderInfoSuccess(OrderInfoBean orderInfoBean) {
        if (orderInfoBean == null || StringUtils.isEmpty(orderInfoBean.getOrderInfo())) {
            ToastUtils.custom("服务器异常，请稍后重试");
            return;
        }
        final String authInfo = orderInfoBean.getOrderInfo();
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(((Activity) context));
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.obj = result;
                authHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs on that thread rather than on the auth thread.
     */
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            // Success needs both resultStatus "9000" and resultCode "200"; if either differs, the
            // user only sees "授权失败". The three flag arguments follow the pattern used elsewhere in
            // this class: the phone login passes T,F,F, WeChat passes F,T,F, and Alipay passes
            // F,F,T.
            if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(),
                    "200")) {
                String openId = authResult.getAlipayOpenId();
                String authCode = authResult.getAuthCode();
                PreferUtils.put("loginFrom", "AliPay");
                PreferUtils.put("realNameCheckFlag", true);
                ProxyUtils.getHttpProxy().aliPayLogin(LoginFragment.this, openId, authCode, registerId, "F", "F",
                        "T", SystemUtils.getSystemModel(), SystemUtils.getSystemVersion());
            } else {
                ToastUtils.custom("授权失败");
            }
        }
    };

    //████████████████████以下是验证码登录code████████████████████
    //██████████████████████████████████████████████████████████████
    //登陆逻辑
    private void login() {
        // Hides any earlier error text before the new checks run.
        tv_login_errormsg.setVisibility(View.INVISIBLE);
        String phone = et_phone.getText().toString().trim();
        String code = et_validate.getText().toString().trim();

        // For the fixed number, an empty password gets a toast and anything else is sent as an MD5
        // hash. Other numbers go through checkPhone and then checkValidate. The && stops at the
        // first failure, so only one toast appears.
        if (phone!=null&&phone.equals(ADMIN_PHONE.trim())){
            if (StringUtils.isEmpty(code)) {
                ToastUtils.custom("请输入密码");
                return;
            }else {
                requestLogin(phone, MD5Util.MD5Encode(code)); //前台MD5加密
            }
        }else {
            if (this.checkPhone(phone) && this.checkValidate(code)) {
                requestLogin(phone, code);
            }
        }

    }

    //以下是业务逻辑  账号登录
    private void requestLogin(String phone, String code) {
        // loginFrom is recorded before the request, and submitSuccess reads it later. Login type
        // "0" is sent with empty openid, unionid and name; the WeChat path sends "1" instead.
        PreferUtils.put("loginFrom", "Phone");
        String registrationID = JPushInterface.getRegistrationID(getContext());
        ProxyUtils.getHttpProxy().gyUserLogin(this, phone, code, registrationID,
                "0", "", "",
                "",
                "T", "F", "F",
                SystemUtils.getSystemModel(), SystemUtils.getSystemVersion());
    }


    public void requestCode(VerfiyCodeBean verfiyCodeBean) {
    }

    /**
     * Every stored field comes from the first record of getData(), so the reply must carry at
     * least one record.
     */
    public void submitSuccess(LoginNewBean loginBean) {
        ToastUtils.custom("登录成功");
        PreferUtils.put("inviteCode", loginBean.getData().get(0).getINVITECODE());
        PreferUtils.put("inviteHtml", loginBean.getData().get(0).getINVITEHTML());
        PreferUtils.put("userName", loginBean.getData().get(0).getUSERNAME());
        PreferUtils.put("userId", loginBean.getData().get(0).getUSERID());
        PreferUtils.put("xm", loginBean.getData().get(0).getXM());
        PreferUtils.put("wmjf", loginBean.getData().get(0).getWMJF());
        PreferUtils.put("integralpath", loginBean.getData().get(0).getINTEGRALPATH());
        PreferUtils.put("openid", loginBean.getData().get(0).getOPENID());
        PreferUtils.put("unionid",loginBean.getData().get(0).getUNIONID());
        PreferUtils.put("login", true);
        //实名认证
        PreferUtils.put("nameAuthentication", loginBean.getData().get(0).getISCERTIFICATION());
        // userId is read back from preferences to confirm the write took effect. If it is empty,
        // the method returns before setResult, finish and the login event.
        if (com.example.baselibrary.JCameraView.StringUtils.isEmpty(PreferUtils.getString("userId", ""))) {
            ToastUtils.custom("登录失败，请开启应用写入权限后，重新登录");
            return;
        }

        getActivity().setResult(Activity.RESULT_OK);

        // A sync is needed only when loginFrom is "WeChat" and AMapUtil.nameAuthentication rejects
        // the returned ISCERTIFICATION. Even then the dialog appears only when
        // getSystemMaintenance() is "0"; in every other case the activity finishes at once. The
        // login event is posted on every branch.
        boolean needSync = "WeChat".equals(PreferUtils.getString("loginFrom", "0"))
                && !AMapUtil.nameAuthentication(loginBean.getData().get(0).getISCERTIFICATION());
        if (needSync) {
            String systemMaintenance = loginBean.getSystemMaintenance();
            if ("0".equals(systemMaintenance)) {
                opSyncChooseDialog();
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
        EventBus.getDefault().post(EventAction.ACTION_USER_LOGIN_SUCCESS);
    }

    /**
     * Set once a sync request has been sent, and cleared by syncBigUserCenterSuccess or
     * showErrorMessage. While it is set, repeated taps on 同意 do nothing.
     */
    private boolean lockSync = false;

    /**
     * On 同意, the handler first checks the lock. It then stores the dialog so the success callback
     * can dismiss it, and refuses the sync if unionid is empty or userId is still the "0" default.
     * On 不同意, the activity finishes without a sync.
     */
    private void opSyncChooseDialog() {
        DialogUtils.showCustomConfirmDialog(getContext(),"登录成功","检测到您是西安交警微信服务号用户，是否同步实名信息？",
                                            "同意","不同意",
                new ICommonCallBack() {
                    @Override
                    public void ok(Dialog dialog) {
                        if(lockSync){
                            return;
                        }
                        LoginFragment.this.dialog = dialog;
                        String userId = PreferUtils.getString("userId", "0");
                        if(StringUtils.isEmpty(unionid)){
                            ToastUtils.custom("微信登录异常，请稍后重试");
                            return;
                        }

                        if("0".equals(userId)){
                            ToastUtils.custom("微信登录异常，请稍后重试");
                            return;
                        }
                        ProxyUtils.getHttpProxy().syncBigUserCenter(LoginFragment.this, userId,
                                unionid);
                        // The lock is set only after the request has been issued, so the earlier
                        // validation failures leave the dialog usable.
                        lockSync = true;
                    }

                    @Override
                    public void cancle() {
                            getActivity().finish();
                    }

                },1);
    }

    /**
     * 远程同步数据
     */
    protected void syncBigUserCenterSuccess(SyncWechatBean bigUserCenterBean) {
        // The lock is cleared before the null check, so a null reply still lets the user tap 同意
        // again.
        lockSync = false;
        if (bigUserCenterBean == null) {
            ToastUtils.custom("服务器异常，请稍后重试");
            return;
        }

        //远程数据同步成功后，更新实名认证状态
        PreferUtils.put("nameAuthentication",bigUserCenterBean.getFLAG());
        ToastUtils.custom("同步数据成功");
        EventBus.getDefault().post(EventAction.ACTION_REAL_NAME_SUCCESS);
        if (dialog != null) {
            dialog.dismiss();
        }
        getActivity().finish();
    }

    private Dialog dialog;
    /**
     * 请求远程接口失败默认调用该方法
     */
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        // Clears the sync lock so a failed sync can be retried, then shows the server's message.
        lockSync = false;
        ToastUtils.custom(errorMessage);
    }

    /**
     * Does nothing if the phone check fails. Otherwise the button is disabled before the timer
     * service starts, and only the service's END_RUNNING broadcast enables it again.
     */
    private void getVerfiyCode() {
        String phone = et_phone.getText().toString().trim();
        if (this.checkPhone(phone)) {
            validate.setEnabled(false);
            getActivity().startService(mIntent);
            ProxyUtils.getHttpProxy().getVerifyCode(this, phone);
        }
    }

    private boolean checkValidate(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.custom("请输入验证码");
            return false;
        }
        return true;
    }
    //手机验证 方法
    private boolean checkPhone(String phone) {
        // Accepts any text of at least 11 characters; the characters themselves are not checked,
        // so "12345678901x" passes.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtils.custom("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to the service's IService type. stopService and invokeServiceMethod
            // are later called through it.
            iService = (RegisterCodeTimerService.IService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Once the trimmed phone text is exactly 11 characters and passes checkPhone, this calls
     * invokeServiceMethod on the bound timer service.
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            String phone = et_phone.getText().toString().trim();
            if (phone.length() == 11 && checkPhone(phone)) {
                iService.invokeServiceMethod();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the fragment is resumed, and the matching
        // unregister is in onPause.
        getActivity().registerReceiver(mUpdateReceiver, updateIntentFilter());
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mUpdateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is stopped only if it ever connected. Unbinding uses the connection made in
        // initView.
        if (iService != null) {
            iService.stopService();
        }
        getActivity().unbindService(conn);
    }

    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // IN_RUNNING shows the "time" extra in grey on the disabled button; for example, a
            // time of "45" shows "45S". END_RUNNING enables the button again and restores the
            // "发送验证码" text and the normal background.
            switch (intent.getAction()) {
                case "com.valtania.trafficperson.login.countdown.IN_RUNNING":
                    if (validate.isEnabled()) {
                        validate.setEnabled(false);
                    }
                    validate.setBackgroundResource(R.drawable.ico_login_ccode);
                    validate.setTextColor(Color.parseColor("#b5b5b5"));
                    validate.setText(intent.getStringExtra("time") + "S");
                    break;
                case "com.valtania.trafficperson.login.countdown.END_RUNNING":
                    validate.setEnabled(true);
                    validate.setTextColor(Color.parseColor("#999999"));
                    validate.setText("发送验证码");
                    validate.setBackgroundResource(R.drawable.ico_login_code);
                    break;
            }
        }
    };
    /**
     * Matches only the two countdown actions that mUpdateReceiver handles.
     */
    private static IntentFilter updateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valtania.trafficperson.login.countdown.IN_RUNNING");
        intentFilter.addAction("com.valtania.trafficperson.login.countdown.END_RUNNING");
        return intentFilter;
    }

    //██████████████████████////// 以下为第三方登录 //////████████████████████████
    private void loginWeixin() {
        // Asks Umeng for the WeChat profile. The result or error arrives in umAuthListener.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(),
                SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // unionid goes into the field so the sync dialog can use it after submitSuccess. A
            // missing name is sent as an empty string, with login type "1" and flags F,T,F.
            String openid = data.get( "openid");
            unionid = data.get("unionid");
            String name = data.get("name");

            name = TextUtils.isEmpty(name) ? "" : name;

            String registrationID = JPushInterface.getRegistrationID(context);
            PreferUtils.put("loginFrom", "WeChat");
            ProxyUtils.getHttpProxy().gyUserLogin(LoginFragment.this,  "", "", registrationID,
                    "1", openid, unionid, name,
                    "F", "T", "F",
                    SystemUtils.getSystemModel(), SystemUtils.getSystemVersion());

            // 删除授权
            if (UMShareAPI.get(context).isAuthorize((Activity) context, SHARE_MEDIA.WEIXIN)) {
                UMShareAPI.get(context).deleteOauth(((Activity) context), SHARE_MEDIA.WEIXIN, null);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.custom("微信登录错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.custom("微信登录取消");
        }
    };

    /**
     * 过滤微信或支付宝特殊字符
     */
    public static String filterCharToNormal(String str){
        // Keeps only CJK ideographs from U+4E00 to U+9FA5, the ASCII digits and the ASCII letters,
        // and drops everything else. For example, "Ab 1!" becomes "Ab1". Emoji are dropped as
        // well, because their surrogate chars fall outside every range. A null argument throws at
        // str.length().
        StringBuilder strBuilder = new StringBuilder();
        int length = str.length();
        for(int i = 0; i< length; i++){
            char curchar = str.charAt(i);
            if (curchar >= 0x4E00 && curchar <= 0x9FA5||curchar >= 48 && curchar <= 57 || curchar >= 65 && curchar <= 90 || curchar >= 97 && curchar <= 122)
                strBuilder.append(curchar);
        }
        return strBuilder.toString();
    }

    @Override
    protected void findWidgets() {

    }
}
