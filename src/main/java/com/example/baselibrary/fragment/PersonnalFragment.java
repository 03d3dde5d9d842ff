/*
 * Personal-center screen that shows the user's profile header, a civility-score gauge,
 * driving-record figures, up to three plate chips and an unread-message count. Data comes from
 * three requests sent through ProxyUtils' HTTP proxy (getPersonInfo, getByUserId and listMessage).
 * The matching protected callbacks refreshGetPersonInfo, requestListByUserId and
 * listMessageSuccess take the responses, fill the views and cache key values in PreferUtils, which
 * initComponent reads back when there is no network. Clicks store their intent in the shared
 * fields isJump and sysMaintenanceType before sending a request, and the callbacks read those
 * fields afterwards to choose which activity to open. AgainRequestData resets every flag and view
 * and sends the requests again; it runs on onStart when online and on several EventBus events.
 */
package com.example.baselibrary.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.CircleBar;
import com.example.baselibrary.UI.RoundImageView;
import com.example.baselibrary.activity.AddCarLicenceActivity;
import com.example.baselibrary.activity.CertifiedChooseActivity;
import com.example.baselibrary.activity.CivilizationActivity;
import com.example.baselibrary.activity.DrivingLicenceActivity;
import com.example.baselibrary.activity.PersonalAddCarActivity;
import com.example.baselibrary.activity.PersonalMessageActivity;
import com.example.baselibrary.activity.PersonalMineCarActivity;
import com.example.baselibrary.activity.PersonalSettingActivity;
import com.example.baselibrary.activity.SystemMaintenanceActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.bean.BusinessBeanCache;
import com.example.baselibrary.bean.MineCarBean;
import com.example.baselibrary.bean.PersonInfo;
import com.example.baselibrary.bean.SystemMaintenanceBean;
import com.example.baselibrary.util.AMapUtil;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonnalFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_setting;
    private CircleBar cbCennterMeter;
    private LinearLayout llCennterContainer;
    private TextView tv_car_one;
    private TextView tv_car_two;
    private TextView tv_car_three;
    private LinearLayout ll_mine_car_licence;
    private TextView tv_notwfdays;
    private TextView tv_wf_number;
    private ProgressBar progressBar;
    private TextView tv_resetscore_date;
    private TextView tv_add_car;
    private TextView tv_score;
    private TextView tv_nickname;
    private TextView tv_number;
    private LinearLayout ll_feedback;
    private FrameLayout fl_message;
    private TextView tv_message_number;
    private ImageView iv_red;
    private TextView tv_win_number;
    private ImageView iv_hz_jtds;
    private ImageView iv_hz_zdx;
    private ImageView iv_hz_sjk;
    private RoundImageView iv_personal_icon;
    private TextView tv_btn_add_car;
    /**
     * -1 until a getByUserId response sets it: 0 when the driver list is null or its XM is empty,
     * otherwise 1. While it is -1, requestGetMaintainState opens no licence screen.
     */
    private int haveJSZ = -1;
    /**
     * Only AgainRequestData resets it to -1. requestListByUserId navigates only when it is 1 or 2,
     * and renders plate chips only when it is -1.
     */
    private int isJump = -1;//是否是点击【管理我的驾驶证】或者【添加车牌】按钮，-1:不是，1:是【添加车牌】按钮，2:是【管理我的驾驶证】按钮
    /**
     * Written by both refreshGetPersonInfo and requestListByUserId, so whichever response arrives
     * last decides the value; -1 after a reset.
     */
    private int isHaveCar = -1;//是否有车辆，0：没有，1：有
    /**
     * 0 when ISCERTIFICATION is "F" and 1 when it is "T". Any other value leaves it at -1. A
     * nickname click acts only on 0.
     */
    private int isRealName = -1;
    private boolean isOnclickNoRealNameFlag = false;
    /**
     * Holds one of three literal tags ("tv_car_list", "ll_mine_car_licence", "tv_add_car") that
     * requestGetMaintainState compares. The empty default matches none, so no screen opens.
     */
    private String sysMaintenanceType = "";

    /**
     * 获取当前用户的文明积分
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Static, so one value is shared by every instance and outlives a recreated fragment.
     * AgainRequestData sets it to null, so getScore returns null until the next person-info
     * response arrives.
     */
    private static String score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_personnal, container, false);
        return super.createView(view);
    }

    @Override
    protected void findWidgets() {
        tv_setting = findView(R.id.tv_setting);
        cbCennterMeter = findView(R.id.cb_cennter_meter);
        llCennterContainer = findView(R.id.ll_cennter_container);
        tv_car_one = findView(R.id.tv_car_one);
        tv_car_two = findView(R.id.tv_car_two);
        tv_car_three = findView(R.id.tv_car_three);
        ll_mine_car_licence = findView(R.id.ll_mine_car_licence);
        tv_notwfdays = findView(R.id.tv_notwfdays);
        tv_wf_number = findView(R.id.tv_wf_number);
        progressBar = findView(R.id.progressBar);
        tv_resetscore_date = findView(R.id.tv_resetscore_date);
        tv_add_car = findView(R.id.tv_add_car);
        tv_score = findView(R.id.tv_score);
        tv_nickname = findView(R.id.tv_nickname);
        tv_number = findView(R.id.tv_number);
        ll_feedback = findView(R.id.ll_feedback);
        fl_message = findView(R.id.fl_message);
        tv_message_number = findView(R.id.tv_message_number);
        iv_red = findView(R.id.iv_red);

        tv_win_number = findView(R.id.tv_win_number);
        iv_hz_jtds = findView(R.id.iv_hz_jtds);
        iv_hz_zdx = findView(R.id.iv_hz_zdx);
        iv_hz_sjk = findView(R.id.iv_hz_sjk);

        iv_personal_icon = findView(R.id.iv_personal_icon);
        tv_btn_add_car = findView(R.id.tv_btn_add_car);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Every clickable view routes to this fragment's onClick, which dispatches on the view id.
        setPlugsListener(tv_setting, llCennterContainer);
        setPlugsListener(tv_car_one);
        setPlugsListener(tv_car_two);
        setPlugsListener(tv_car_three);
        setPlugsListener(ll_mine_car_licence);
        setPlugsListener(tv_add_car);
        setPlugsListener(ll_feedback);
        setPlugsListener(fl_message);
        setPlugsListener(tv_nickname);
        setPlugsListener(iv_personal_icon);
        setPlugsListener(tv_btn_add_car);
    }

    /**
     * Reloads on every start, so changes made in the screens opened from here show on return;
     * offline the cached header from initComponent stays.
     */
    @Override
    public void onStart() {
        super.onStart();
        /**
         * 刷新页面数据
         */
        if (NetUtil.isHasNet(getActivity())) AgainRequestData();
    }

    private void setPlugsListener(View...views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Analytics events are sent only for settings, car chips, feedback and messages.
        int id = v.getId();
        if (id == R.id.tv_setting) {
            // 高频功能：个人中心: 设置
            MobclickAgent.onEvent(getContext(), "gr_sz");
            IntentUtils.startAtyForResult(getActivity(), PersonalSettingActivity.class, 900);
        } else if (id == R.id.ll_cennter_container) { //文明积分界面

        } else if (id == R.id.tv_car_one //车辆1
                || id == R.id.tv_car_two //车辆2
                || id == R.id.tv_car_three) { //车辆3
            // 高频功能：个人中心: 我的车辆
            MobclickAgent.onEvent(getContext(), "gr_cl");
            // A car chip does not navigate directly. The tag is stored, the maintenance-state
            // request runs, and requestGetMaintainState opens the car list only when the state is
            // "0".
            sysMaintenanceType = "tv_car_list";
            sysMaintenance();
        } else if (id == R.id.ll_mine_car_licence) { //管理我的驾驶证
            sysMaintenanceType = "ll_mine_car_licence";
            // Here checkRealName always takes its certification branch, because the same
            // preference was just found not authenticated.
            isJump = 2;
            if (AMapUtil.nameAuthentication(PreferUtils.getString("nameAuthentication", "f"))) {
                sysMaintenance();
            } else {
                checkRealName();
            }
        } else if (id == R.id.iv_personal_icon) { //头像点击事件
            // An unauthenticated user goes to the certification chooser. Otherwise a toast only
            // tells them they are already real-name verified.
            if (!AMapUtil.nameAuthentication(PreferUtils.getString("nameAuthentication", "f"))) {
                IntentUtils.startAty(getContext(), CertifiedChooseActivity.class);
            } else {
                ToastUtils.custom("您已经是实名用户了");
            }
        } else if (id == R.id.tv_add_car //添加车牌
                || id == R.id.tv_btn_add_car) { //+
            sysMaintenanceType = "tv_add_car";
            // Same pattern as the licence button. After the maintenance check,
            // requestGetMaintainState opens the add-car screen for this tag whatever isHaveCar
            // holds.
            isJump = 1;
            if (AMapUtil.nameAuthentication(PreferUtils.getString("nameAuthentication", "f"))) {
                sysMaintenance();
            } else {
                checkRealName();
            }
        } else if (id == R.id.ll_feedback) { //我要反馈
            // 高频功能：个人中心: 反馈
            MobclickAgent.onEvent(getContext(), "gr_yjfk");
            // Builds a web page URL that carries the user id, device brand-model and OS version as
            // query parameters. isShare "0" is passed to WeiChartActivity together with the page
            // title.
            List<ParamUtils.NameValue> params = ParamUtils.build()
                    .put("url", "http://app.portal.example/feedback/feedback.html?user_id=" + PreferUtils.getString("userId", "")
                            + "&phonemodel=" + SystemUtils.getDeviceBrand() + "-" + SystemUtils.getSystemModel() + "&opersys=" + SystemUtils.getSystemVersion())
                    .put("tv_title_name", "我要反馈")
                    .put("isShare", "0")
                    .create();
            IntentUtils.startAtyWithParams(getActivity(), WeiChartActivity.class, params);
        } else if (id == R.id.fl_message) { //系统消息
            //  高频功能：个人中心: 系统消息
            MobclickAgent.onEvent(getContext(), "gr_xtxx");
            IntentUtils.startAty(getActivity(), PersonalMessageActivity.class);
        } else if (id == R.id.tv_nickname) {
            //昵称，点击事件
            if (isRealName == 0) { //未实名
                // The flag is true only during the synchronous checkRealName call. Any responses
                // it triggers arrive later and see it false.
                isOnclickNoRealNameFlag = true;
                checkRealName();
                isOnclickNoRealNameFlag = false;
            }
        }
    }

    /**
     * Unauthenticated users are sent to certification. Otherwise person info and the user record
     * are requested again, and requestListByUserId then uses the current isJump to pick a screen.
     */
    private void checkRealName() {
        if (!AMapUtil.nameAuthentication(PreferUtils.getString("nameAuthentication", "f"))) { //（未实名）
            IntentUtils.startAty(getContext(), CertifiedChooseActivity.class);
        } else {
            ProxyUtils.getHttpProxy().getPersonInfo(this, PreferUtils.getString("userId", ""));
            ProxyUtils.getHttpProxy().getByUserId(this, PreferUtils.getString("userId", ""));//服务器获取
        }
    }

    /**
     * Handles the getByUserId response in three passes. First, a no-click refresh (isJump -1)
     * computes the flags only, or for a real-name user also renders the chips. Second, a real-name
     * user always has the flags recomputed from this response. Third, navigation happens when
     * isJump is 1 or 2. Example: authenticated, isJump 2, driver XM non-empty gives haveJSZ 1 and
     * opens DrivingLicenceActivity.
     */
    protected void requestListByUserId(MineCarBean object) {
        String nameAuthentication = PreferUtils.getString("nameAuthentication", "f");
        if (!AMapUtil.nameAuthentication(nameAuthentication) && isJump == -1) {
            if (object.getDriverList() == null || TextUtils.isEmpty(object.getDriverList().getXM())) {
                haveJSZ = 0;
            } else {
                haveJSZ = 1;
            } //是否有驾驶证

            if (object.getVehicleList() == null || object.getVehicleList().size() == 0) {
                isHaveCar = 0;
            } else {
                isHaveCar = 1;
            } //是否有车辆，0：没有，1：有
        }
        // Rendering runs only on a plain refresh, so a response that follows a button click does
        // not redraw the header.
        if (AMapUtil.nameAuthentication(nameAuthentication) && isJump == -1) {
            //驾驶证号
            tv_number.setText(object.getUserList().getSFZMHM());
            // Cached as "jszh" so initComponent can show the number offline.
            PreferUtils.put("jszh", object.getUserList().getSFZMHM());
            if (object.getDriverList() == null || TextUtils.isEmpty(object.getDriverList().getXM())) {
                haveJSZ = 0;
            } else {
                haveJSZ = 1;
            } //是否有驾驶证
            // The first plate is always shown, the second when there are at least 2 vehicles and
            // the third when there are at least 3. Only three chips exist, so further vehicles are
            // not displayed.
            if (object.getVehicleList() != null && object.getVehicleList().size() != 0) {
                isHaveCar = 1; //是否有车辆，0：没有，1：有

                if (object.getVehicleList() != null && object.getVehicleList().size() != 0) { //有车辆是实名
                    tv_btn_add_car.setVisibility(View.VISIBLE);
                    tv_add_car.setVisibility(View.GONE);
                    tv_car_one.setVisibility(View.VISIBLE);
                    tv_car_one.setText(object.getVehicleList().get(0).getHPHM());
                    if (object.getVehicleList().size() >= 2) {
                        tv_car_two.setVisibility(View.VISIBLE);
                        tv_car_two.setText(object.getVehicleList().get(1).getHPHM());
                        // Colour rule: "小型汽车" gets a blue card with white text, "大型汽车" a yellow
                        // card, and every other type a green card, both with black text.
                        if (object.getVehicleList().get(1).getHPZL().equals("小型汽车")) {
                            tv_car_two.setBackground(getResources().getDrawable(R.drawable.ic_carcard_blue));
                            tv_car_two.setTextColor(Color.WHITE);
                        } else if ("大型汽车".equals(object.getVehicleList().get(1).getHPZL())) {
                            tv_car_two.setBackground(getResources().getDrawable(R.drawable.ic_carcard_yellow));
                            tv_car_two.setTextColor(Color.BLACK);
                        } else {//车辆类别为：其他汽车、摩托车，都用绿卡
                            tv_car_two.setBackground(getResources().getDrawable(R.drawable.ic_carcard_green));
                            tv_car_two.setTextColor(Color.BLACK);
                        }
                        if (object.getVehicleList().size() >= 3) {
                            // The plus button hides only at exactly 3 vehicles: 3 gives GONE,
                            // while 4 or more gives VISIBLE. Example: 2 vehicles shows chips one
                            // and two, leaves chip three hidden from the reset, and keeps plus
                            // visible.
                            tv_btn_add_car.setVisibility(object.getVehicleList().size() == 3 ? View.GONE : View.VISIBLE);
                            tv_car_three.setVisibility(View.VISIBLE);
                            tv_car_three.setText(object.getVehicleList().get(2).getHPHM());
                            if (object.getVehicleList().get(2).getHPZL().equals("小型汽车")) {
                                tv_car_three.setBackground(getResources().getDrawable(R.drawable.ic_carcard_blue));
                                tv_car_three.setTextColor(Color.WHITE);
                            } else if ("大型汽车".equals(object.getVehicleList().get(2).getHPZL())) {
                                tv_car_three.setBackground(getResources().getDrawable(R.drawable.ic_carcard_yellow));
                                tv_car_three.setTextColor(Color.BLACK);
                            } else {
                                tv_car_three.setBackground(getResources().getDrawable(R.drawable.ic_carcard_green));
                                tv_car_three.setTextColor(Color.BLACK);
                            }
                        }
                    }
                    //给车辆背景颜色
                    if (object.getVehicleList().get(0).getHPZL().equals("大型汽车")) {
                        tv_car_one.setBackground(getResources().getDrawable(R.drawable.ic_carcard_yellow));
                        tv_car_one.setTextColor(Color.BLACK);
                    } else if ("小型汽车".equals(object.getVehicleList().get(0).getHPZL())) {
                        tv_car_one.setBackground(getResources().getDrawable(R.drawable.ic_carcard_blue));
                        tv_car_one.setTextColor(Color.WHITE);
                    } else {//车辆类别为：其他汽车、摩托车，都用绿卡
                        tv_car_one.setBackground(getResources().getDrawable(R.drawable.ic_carcard_green));
                        tv_car_one.setTextColor(Color.BLACK);
                    }
                } else {
                    tv_add_car.setVisibility(View.VISIBLE);
                    tv_car_one.setVisibility(View.GONE);
                    tv_car_two.setVisibility(View.GONE);
                    tv_car_three.setVisibility(View.GONE);
                }
            } else {
                // The chips are untouched here, so they keep the reset state from
                // AgainRequestData: hidden, with the add-car link visible.
                isHaveCar = 0;
            }

         }
        // Runs for every real-name response, including click-triggered ones, so the navigation
        // below uses this response's data rather than an earlier refresh.
        if (AMapUtil.nameAuthentication(nameAuthentication)) {
            if (object.getVehicleList() == null) {
                isHaveCar = 0;
            } //是否有车辆，0：没有，1：有
            if (object.getVehicleList() == null || object.getVehicleList().size() == 0) {
                isHaveCar = 0;
            } else {
                isHaveCar = 1;
            } //是否有车辆，0：没有，1：有
            if (object.getDriverList() == null) {
                haveJSZ = 0;
            } else if (TextUtils.isEmpty(object.getDriverList().getXM())) { //是否有驾驶证
                haveJSZ = 0;
            } else {
                haveJSZ = 1;
            }
        }
        // isJump 2 opens the licence view when a licence exists and the add-licence screen when
        // none does. isJump 1 opens the car list or the add-car screen in the same way.
        if (AMapUtil.nameAuthentication(nameAuthentication) && isJump == 2 && haveJSZ == 1) {
            IntentUtils.startAty(getActivity(), DrivingLicenceActivity.class);
        } else if (AMapUtil.nameAuthentication(nameAuthentication) && isJump == 2 && haveJSZ == 0) {
            IntentUtils.startAty(getActivity(), AddCarLicenceActivity.class);
        }
        if (AMapUtil.nameAuthentication(nameAuthentication) && isJump == 1 && isHaveCar == 1) {
            IntentUtils.startAty(getActivity(), PersonalMineCarActivity.class);
        } else if (AMapUtil.nameAuthentication(nameAuthentication) && isJump == 1 && isHaveCar == 0) {
            IntentUtils.startAty(getActivity(), PersonalAddCarActivity.class);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Offline, the header is filled from values cached by earlier responses: "wmjf", "jfbl",
        // "smzt", "nickname_cache" and "jszh". Never-cached keys fall back to "0", "0%" or an
        // empty string. An "smzt" value other than T or F leaves the nickname without a badge.
        if (!NetUtil.isHasNet(getActivity())) {//获取的是缓存的数据
            cbCennterMeter.setText(PreferUtils.getString("wmjf", "0"));
            tv_win_number.setText(PreferUtils.getString("jfbl", "0%"));
            if (PreferUtils.getString("smzt", "").equals("F")) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_no_authentication);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_nickname.setCompoundDrawables(drawable, null, null, null);
            } else if (PreferUtils.getString("smzt", "").equals("T")) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_authentication);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_nickname.setCompoundDrawables(drawable, null, null, null);

            }
            tv_nickname.setText(PreferUtils.getString("nickname_cache", ""));
            tv_number.setText(PreferUtils.getString("jszh", ""));
        }
        // Paired with unregister in onDestroyView, so a view made again registers once more.
        EventBus.getDefault().register(this);
        initCircleBar();
        //        请求个人信息
        ProxyUtils.getHttpProxy().getPersonInfo(this, PreferUtils.getString("userId", ""));
        ProxyUtils.getHttpProxy().getByUserId(this, PreferUtils.getString("userId", ""));
        getMessageList("1");
    }

    /**
     * Only page "1" is requested from this fragment, and its response is used for the unread
     * count.
     */
    private void getMessageList(String pageNum) {
        String userId = PreferUtils.getString("userId", "");
        ProxyUtils.getHttpProxy().listMessage(this, userId, pageNum, "1"); //消息类型默认为“1”
    }

    /**
     * An unread count of "0" hides the red dot and clears the number. Any other string, for
     * example "5", is shown as it is. A null response or null data hides the dot.
     */
    protected void listMessageSuccess(BusinessBeanCache response) {
        if (response != null && response.getData() != null) {
            if (response.getNoReadSize().equals("0")) {
                iv_red.setVisibility(View.GONE);
                tv_message_number.setText("");
            } else {
                iv_red.setVisibility(View.VISIBLE);
                tv_message_number.setText(response.getNoReadSize());
            }
        } else {
            iv_red.setVisibility(View.GONE);
            tv_message_number.setText("");
        }
    }

    /**
     * Sets white gauge text and the default title. refreshGetPersonInfo replaces the title with
     * the honorary title when one is present.
     */
    private void initCircleBar() {
        cbCennterMeter.setTextColor(Color.parseColor("#FFFFFF"));
        cbCennterMeter.setDesText("文明称号");
    }

    /**
     * Resetting isJump to -1 makes the next getByUserId response count as a refresh, so the chips
     * are rendered again. Blanking the views keeps old values from lingering if a request does not
     * answer.
     */
    private void AgainRequestData() {
        //初始化页面UI
        isRealName = -1;
        isJump = -1;
        haveJSZ = -1;
        isHaveCar = -1;
        tv_resetscore_date.setText("");
        tv_number.setText("");
        tv_wf_number.setText("");
        progressBar.setProgress(0);
        tv_score.setText("");
        tv_nickname.setText("");
        tv_message_number.setText("");

        iv_hz_jtds.setImageResource(R.drawable.icon_personal_traffic_grey);//文明礼仪，还没有文明
        iv_hz_zdx.setImageResource(R.drawable.icon_personal_mastermind_grey);//智多星，还没有智多星
        iv_hz_sjk.setImageResource(R.drawable.icon_personal_fomo_grey);//社交咖，还没有社交咖
        tv_win_number.setText("0%");
        tv_car_one.setVisibility(View.GONE);
        tv_car_two.setVisibility(View.GONE);
        tv_car_three.setVisibility(View.GONE);
        tv_add_car.setVisibility(View.VISIBLE);
        tv_btn_add_car.setVisibility(View.GONE);

        iv_red.setVisibility(View.GONE);
        tv_message_number.setText("");

        score = null;
        //重新请求数据
        //        请求个人信息
        ProxyUtils.getHttpProxy().getPersonInfo(this, PreferUtils.getString("userId", ""));
        ProxyUtils.getHttpProxy().getByUserId(this, PreferUtils.getString("userId", ""));
        getMessageList("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the gauge each time the fragment resumes, including on return from the screens
        // opened here.
        cbCennterMeter.reStart();
    }

    /**
     * Handles the person-info response. ISCERTIFICATION sets isRealName and the nickname badge,
     * and both it and the nickname are cached for offline use. Each honour badge is lit on "T",
     * grey on "F" and left unchanged for any other value.
     */
    protected void refreshGetPersonInfo(PersonInfo response) {

        if (response.getVehList().size() == 0) {
            isHaveCar = 0;
        } else {
            isHaveCar = 1;
        }
        //是否实名
        if (response.getGetDriver().getISCERTIFICATION().equals("F")) { //（未实名）
            isRealName = 0;
            Drawable drawable = getResources().getDrawable(R.drawable.ic_no_authentication);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_nickname.setCompoundDrawables(drawable, null, null, null);
            if (!TextUtils.isEmpty(response.getGetDriver().getUSERNAME())) {
                tv_nickname.setText(response.getGetDriver().getUSERNAME());
            } else {
                tv_nickname.setText(response.getGetDriver().getUSERNAME());
            }
        } else if (response.getGetDriver().getISCERTIFICATION().equals("T")) {
            isRealName = 1;
            Drawable drawable = getResources().getDrawable(R.drawable.ic_authentication);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_nickname.setCompoundDrawables(drawable, null, null, null);
            tv_nickname.setText(response.getGetDriver().getUSERNAME());
        }
        PreferUtils.put("smzt", response.getGetDriver().getISCERTIFICATION());
        PreferUtils.put("nickname_cache", response.getGetDriver().getUSERNAME());

        //文明礼仪
        if (response.getGetDriver().getISCIVILIZED().equals("F")) {
            iv_hz_jtds.setImageResource(R.drawable.icon_personal_traffic_grey);
        } else if (response.getGetDriver().getISCIVILIZED().equals("T")) {
            iv_hz_jtds.setImageResource(R.drawable.icon_personal_traffic_light);
        }
        //智多星
        if (response.getGetDriver().getISMASTERMIND().equals("F")) {
            iv_hz_zdx.setImageResource(R.drawable.icon_personal_mastermind_grey);
        } else if (response.getGetDriver().getISMASTERMIND().equals("T")) {
            iv_hz_zdx.setImageResource(R.drawable.icon_personal_mastermind_light);
        }
        //社交咖
        if (response.getGetDriver().getISSOCIAL().equals("F")) {
            iv_hz_sjk.setImageResource(R.drawable.icon_personal_fomo_grey);
        } else if (response.getGetDriver().getISSOCIAL().equals("T")) {
            iv_hz_sjk.setImageResource(R.drawable.icon_personal_fomo_light);
        }
        // JFLINE is shown with a "%" suffix and cached as "jfbl", for example "35" becomes "35%".
        tv_win_number.setText(response.getGetDriver().getJFLINE() + "%");
        PreferUtils.put("jfbl", response.getGetDriver().getJFLINE() + "%");
        tv_wf_number.setText(response.getGetDriver().getCOUNTVIO());
        // LJJF is read as an integer for the progress bar and shown out of 12, so "3" gives
        // progress 3 and "3/12".
        progressBar.setProgress(Integer.parseInt(response.getGetDriver().getLJJF()));
        tv_score.setText(response.getGetDriver().getLJJF() + "/12");
        tv_resetscore_date.setText(response.getGetDriver().getQFRQ());

        // The assignment inside the condition stores the raw JF in score first. Empty or blank JF
        // becomes "0", and any other value is trimmed, so " 640 " becomes "640".
        if (TextUtils.isEmpty(score = response.getGetDriver().getJF()) || score.toString().trim().equals("")) {
            setScore("0");
        } else {
            setScore(response.getGetDriver().getJF().toString().trim());
        }

        // The sweep is score / 1000 * 180, so 1000 fills a half circle and 640 gives 115.2
        // degrees. A non-numeric score throws inside parseFloat and is caught, which also skips
        // caching "wmjf".
        try {//文明积分
            if (TextUtils.isEmpty(response.getGetDriver().getJF()) || response.getGetDriver().getJF().toString().trim().equals("")) {
                cbCennterMeter.setText("0");
            } else {
                cbCennterMeter.setText(score);
            }
            if (TextUtils.isEmpty(score)){
                cbCennterMeter.setSweepAngle(0);
            } else {
                cbCennterMeter.setSweepAngle(Float.parseFloat(score) / 1000 * 180);
            }
            PreferUtils.put("wmjf", score);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The honorary title replaces the gauge caption only when it is non-empty; otherwise the
        // default caption is kept.
        tv_notwfdays.setText(response.getGetDriver().getLONGDAY());
        if (TextUtils.isEmpty(response.getGetDriver().getHonoraryTitle())) {
            cbCennterMeter.setDesText("文明称号");
        } else {
            cbCennterMeter.setDesText(response.getGetDriver().getHonoraryTitle());
        }
    }

    //订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(String type) {
        if (type.equals(EventAction.ACTION_PERSONAL_MESSAGE)) { //【系统消息】订阅
            getMessageList("1");
        } else if (type.equals(EventAction.ACTION_MINE_CAR)) { //【删除或者添加车辆】订阅
            AgainRequestData();
        } else if (type.equals(EventAction.ACTION_FEEDBACK)) { //【反馈】订阅
            AgainRequestData();
        } else if (type.equals(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH)) { //【我的文明积分】订阅，刷新文明积分
            AgainRequestData();
        } else if (type.equals(EventAction.ACTION_USER_LOGIN_SUCCESS) || type.equals(EventAction.ACTION_REAL_NAME_SUCCESS)) {
            AgainRequestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initComponent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag is read only when the response arrives, so a second click before then changes which
     * screen opens.
     */
    private void sysMaintenance() { //【系统维护】，点击事件
        ProxyUtils.getHttpProxy().getMaintainState(this);
    }

    /**
     * State "0" opens the screen chosen by the stored tag. Any other state, including null, opens
     * the maintenance screen with the remark passed as "sysMaintenanceText".
     */
    protected void requestGetMaintainState(SystemMaintenanceBean object) {
        if ("0".equals(object.getState())) { //正常状态
            if ("tv_add_car".equals(sysMaintenanceType)) { //添加车牌
                IntentUtils.startAty(getActivity(), PersonalAddCarActivity.class);

            } else if ("ll_mine_car_licence".equals(sysMaintenanceType)) { //管理我的驾驶证
                if (haveJSZ == 1) {
                    IntentUtils.startAty(getActivity(), DrivingLicenceActivity.class);
                } else if (haveJSZ == 0) {
                    IntentUtils.startAty(getActivity(), AddCarLicenceActivity.class);
                }

            } else if ("tv_car_list".equals(sysMaintenanceType)) { //我的车辆
                IntentUtils.startAty(getActivity(), PersonalMineCarActivity.class);
            }
        } else {
            //维护状态，服务维护，跳转到服务维护页面
            IntentUtils.startAtyWithSingleParam(getContext(), SystemMaintenanceActivity.class, "sysMaintenanceText", object.getRemark());
        }
    }

    /**
     * Static, so it holds no reference to the fragment. It opens CivilizationActivity only when
     * the "data" extra equals the fixed marker string.
     */
    public static class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if (data.equals("Hi!I am broadcastData!")) {
                IntentUtils.startAty(context, CivilizationActivity.class);
            }
        }
    }

}
