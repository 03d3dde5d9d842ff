/*
 * Runs the school tab of the app: a banner, four shortcut images, a daily sign-in button, a
 * six-cell student info grid and a civilization-points progress bar. When the user is logged in,
 * initComponent and the login event send three requests through the HTTP proxy (business points,
 * student message, banner content), and the handler methods below fill the views from the results.
 * Progress and banner data are packed into arrays and posted to uiHandle, which applies them.
 * Student fields cached by refreshGetStudentMessage are reused by onResume to rebuild the grid.
 * The preference keys "userId", "civilizationPoint", "maxJiFen" and "lastLearn" link this
 * fragment's methods to each other.
 */
package com.example.baselibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.MyGridView;
import com.example.baselibrary.activity.LoginNewActivity;
import com.example.baselibrary.activity.MyActiveActivity;
import com.example.baselibrary.activity.SignJointActivity;
import com.example.baselibrary.activity.TrafficExamActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.bean.BusinessBean;
import com.example.baselibrary.bean.ClassifyBean;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.SchoolSignInBean;
import com.example.baselibrary.bean.TrafficSchoolInfo;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.MD5Util;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.location.NetUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 警校页面
 */
public class BootbarSchoolFragment
        extends BaseFragment
        implements View.OnClickListener {

    private SimpleAdapter schoolInfoAdapter;
    private BootbarBusinessFragment.Animation animation;
    private CountDownTimer timer;
    /**
     * Keys and view ids are parallel arrays: the map key at index i from getInfoList is bound to
     * the view id at the same index in item_school_info.
     */
    private String[] gridFrom = {"icon", "title", "content"};
    private int[] gridTo = {R.id.iv_item_school_icon, R.id.iv_item_school_title, R.id.iv_item_school_content};

    /**
     * Message codes for uiHandle; msg.obj is a String[3][] for the banner and an int[3] for the
     * progress bar.
     */
    private final static int BANNER_LOADURL_START = 3;
    private final static int PROGRESS_TRAFFIC_START = 2;
    private Banner banner_school;

    /**
     * Zero means the progress animation has never run, so the first call to refreshProgressBar is
     * never throttled.
     */
    private long lastRefreshTime = 0;// 记录刷新时间
    /**
     * Cached from the last student-message result so that onResume can rebuild the grid without a
     * new request; they stay null until that result arrives.
     */
    private String learnScore;
    private String studyNum;
    private String policeTeacher;
    private String maxExanScore;
    private String designation;

    private MyGridView gv_school_info;
    private ImageView iv_school_anli;
    private ImageView iv_school_yuanchuang;
    private ImageView iv_school_fagui;
    private ImageView iv_school_jiakao;
    private Button btn_school_sign_in;
    private TextView iv_school_sign_animate;
    private TextView tv_school_info_name;
    private TextView tv_school_info_grade;
    private TextView tv_school_lorder;
    private TextView tv_school_civilizationPoint;
    private ProgressBar progress_traffic_points;

    // 在主线程中更新积分进度和轮播图
    private Handler uiHandle = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS_TRAFFIC_START:

                    // Layout set by initProgress: [0] max points (at least 1), [1] value for the
                    // bar, [2] the user's real points, which is what the text shows.
                    int[] numbers = (int[]) msg.obj;

                    tv_school_civilizationPoint.setText(String.valueOf(numbers[2]));

                    refreshProgressBar(progress_traffic_points, animation.caculateNum(numbers[1], numbers[0]));
                    break;
                case BANNER_LOADURL_START:
                    // data[0] holds thumbnails, data[1] target URLs and data[2] titles, all
                    // index-aligned with banner positions.
                    final String[][] data = (String[][]) msg.obj;
                    banner_school.setImages(new ArrayList<String>(Arrays.asList(data[0])))
                            .setBannerStyle(0)//
                            .setDelayTime(3000)//
                            .setImageLoader(new GlideImageLoader())// 自定义图片加载器
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Position 0 is always the daily-lesson entry that
                                    // queryContentRespone adds, and only that entry requires a
                                    // login; other slides open their page directly.
                                    switch (position) {
                                        case 0:
                                            if (BaseApplication.isLogin()) {
                                                List<ParamUtils.NameValue> paramList = ParamUtils.build().put("url", data[1][position])
                                                        .put("tv_title_name", data[2][position])
                                                        .create();
                                                IntentUtils.startAtyWithParams(getContext(), WeiChartActivity.class, paramList);
                                            } else {
                                                ToastUtils.custom("请登录后再进行学习");
                                                IntentUtils.startAty(getContext(), LoginNewActivity.class);
                                            }
                                            break;
                                        default:
                                            IntentUtils.startAtyWithSingleSecondParam(getContext(), WeiChartActivity.class,
                                                    "url", data[1][position],
                                                    "tv_title_name", data[2][position]);
                                            break;
                                    }
                                }
                            })
                            .start();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bootbar_school, container, false);
        return super.createView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onReceiveEvent keeps getting events
        // for the fragment's whole life, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findWidgets() {
        // The Animation helper is an inner class, so it needs an enclosing BootbarBusinessFragment
        // instance; refreshProgressBar and uiHandle depend on this field.
        animation = new BootbarBusinessFragment().new Animation();

        gv_school_info = findView(R.id.gv_school_info);

        iv_school_anli = findView(R.id.iv_school_anli);
        iv_school_yuanchuang = findView(R.id.iv_school_yuanchuang);
        iv_school_fagui = findView(R.id.iv_school_fagui);
        iv_school_jiakao = findView(R.id.iv_school_jiakao);

        btn_school_sign_in = findView(R.id.btn_school_sign_in);

        tv_school_info_name = findView(R.id.tv_school_info_name);
        tv_school_info_grade = findView(R.id.tv_school_info_grade);
        tv_school_civilizationPoint = findView(R.id.tv_school_civilizationPoint);
        tv_school_lorder = findView(R.id.tv_school_lorder);

        iv_school_sign_animate = findView(R.id.iv_school_sign_animate);

        progress_traffic_points = findView(R.id.progress_traffic_points);

        banner_school = findView(R.id.banner_school);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_school_anli.setOnClickListener(this);
        iv_school_yuanchuang.setOnClickListener(this);
        iv_school_fagui.setOnClickListener(this);
        iv_school_jiakao.setOnClickListener(this);
        btn_school_sign_in.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each shortcut writes its label to "lastLearn" before returning here, which is why
            // onResume rebuilds the grid: the last cell then shows the newest label.
            case R.id.iv_school_anli:
                IntentUtils.startAtyWithSingleParam(getContext(), MyActiveActivity.class, "classifyType", "1");
                PreferUtils.put("lastLearn", "典型案例");

                MobclickAgent.onEvent(getContext(), "cases_click");
                break;
            case R.id.iv_school_yuanchuang:
                IntentUtils.startAtyWithSingleParam(getContext(), MyActiveActivity.class, "classifyType", "2");
                PreferUtils.put("lastLearn", "交警原创");

                MobclickAgent.onEvent(getContext(), "original_click");
                break;
            case R.id.iv_school_fagui:
                List<ParamUtils.NameValue> paramList = ParamUtils.build()
                        .put("url", "http://app.traffic-portal.example/trafficlaws/jtfg.html")
                        .put("classify", "3")
                        .put("flag", "2")
                        .put("tv_title_name", "交通法规").create();
                IntentUtils.startAtyWithParams(getContext(), WeiChartActivity.class, paramList);
                PreferUtils.put("lastLearn", "交通法规");

                MobclickAgent.onEvent(getContext(),"wx_fg");
                break;
            case R.id.iv_school_jiakao:
                IntentUtils.startAty(getContext(), TrafficExamActivity.class);
                PreferUtils.put("lastLearn", "驾考助手");

                MobclickAgent.onEvent(getContext(), "exam_click");
                break;
            case R.id.btn_school_sign_in:
                // Sign-in needs the stored userId; without a login the user is sent to the login
                // screen instead, and the result arrives in refreshSignIn.
                if (BaseApplication.isLogin()) {
                    ProxyUtils.getHttpProxy().signIn(this, PreferUtils.getString("userId", ""));
                } else {
                    ToastUtils.custom("请登录后再进行签到");
                    IntentUtils.startAty(getContext(), LoginNewActivity.class);
                }
                break;
        }
    }

    /**
     * MD5 测试
     */
    private void md5Test() {
        String json = "{'name':'测试用户','age':'18'}";
        ProxyUtils.getHttpProxy().testMd5(this, json, MD5Util.MD5Encode(json));
    }

    protected void requestTestMd5(InfoBean result) {
        ToastUtils.custom(result.getMsg());
    }

    @Override
    protected void initComponent() {
        // When logged out nothing is requested; onResume shows placeholder values, and the login
        // event later triggers the same three calls.
        if (BaseApplication.isLogin()) {
            ProxyUtils.getHttpProxy().business(this, PreferUtils.getString("userId", ""));
            ProxyUtils.getHttpProxy().getStudentMessage(this, PreferUtils.getString("userId", ""));
            initBanner();
        }
    }

    /**
     * 封装gridview的数据到对应控件
     *
     * @param studyNum       学习次数
     * @param policeTeacher  民警教员
     * @param maxExanScore   模考最高分
     * @param designation    学员称号
     * @param learnScore     学习积分
     * @param lastTimeModule 上次学习
     * @return list
     */
    public List<Map<String, Object>> getInfoList(String studyNum, String policeTeacher, String maxExanScore,
                                                 String designation, String learnScore, String lastTimeModule) {
        // One map per index of the parallel icon, title and content arrays; the loop length comes
        // from icon, so all three arrays must keep six entries. An empty or null teacher shows as
        // "未分配".
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map;

        int[] icon = {R.drawable.xue_xi_ci_shu, R.drawable.min_jing_jiao_yuan, R.drawable.kao_shi_zui_gao_fen,
                R.drawable.xue_yuan_cheng_hao, R.drawable.school_score_icon, R.drawable.shang_ci_xue_xi};

        String[] title = new String[]{"学习次数", "民警教员", "模考最高分", "学员称号", "学习积分", "上次学习"};

        String[] content = new String[]{studyNum, TextUtils.isEmpty(policeTeacher) ? "未分配" : policeTeacher, maxExanScore, designation, learnScore, lastTimeModule};

        for (int i = 0; i < icon.length; i++) {
            map = new HashMap<>();
            map.put("icon", icon[i]);
            map.put("title", title[i]);
            map.put("content", content[i]);
            list.add(map);
        }
        return list;
    }

    // 初始化进度
    private void initProgress(String total) {
        // Total comes from the stored or returned max points; a non-numeric string makes parseInt
        // throw.
        int maxPoint = Integer.parseInt(total);
        // A max of 0 is raised to 1 so the ratio below never divides by zero.
        if (maxPoint == 0)
            maxPoint = 1;
        progress_traffic_points.setMax(100);// 设置进度条总长度为100%
        int userPoint = Integer.parseInt(PreferUtils.getString("civilizationPoint", "0"));
        float p = userPoint / (float) maxPoint;
        // 进度过小时按25%显示，文字仍显示实际积分
        int progressPoint = userPoint;
        // Example: max 200 and 30 points give p = 0.15, so the bar value becomes round(200 × 0.25)
        // = 50 while the text still shows 30; 0 points gives p = 0 and keeps the bar at 0.
        if (p > 0 && p < 0.25f) {
            progressPoint = Math.round(maxPoint * 0.25f);
        }
        int[] numbers = new int[]{maxPoint, progressPoint, userPoint};
        // Values go through uiHandle so the text and bar are updated in handleMessage instead of
        // here.
        uiHandle.sendMessage(uiHandle.obtainMessage(PROGRESS_TRAFFIC_START, numbers));
    }

    /**
     * 更新进度条百分比
     *
     * @param num 需要更新的数值
     */
    private void refreshProgressBar(final ProgressBar progressBar, final int num) {
        // A zero value is set at once and skips the throttle, so a reset always takes effect.
        if (num == 0) {
            progressBar.setProgress(num);
            return;
        }
        // Calls within 1600 ms of the last animation are dropped, so showing the tab and receiving
        // a points result close together starts only one animation.
        if (lastRefreshTime != 0) {
            if ((System.currentTimeMillis() - lastRefreshTime) < 1600)
                return;
        }
        lastRefreshTime = System.currentTimeMillis();
        // The stepping runs on the shared pool from BootbarBusinessFragment; each value the
        // callback gets is written straight to the bar.
        BootbarBusinessFragment.BarThreadPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                animation.action(num, new BootbarBusinessFragment.AnimationCallBack() {
                    @Override
                    public void callBack(int value) {
                        progressBar.setProgress(value);
                    }
                });
            }
        });
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // Sets the page transformer before the request, so the banner has it when uiHandle later
        // calls start().
        banner_school.setBannerAnimation(AccordionTransformer.class);
        // 获取轮播图和每日一课
        ProxyUtils.getHttpProxy().queryQuestion(this, "", "3", "1");
    }

    protected void queryContentRespone(ClassifyBean businessBean) {
        // Only code "1" is handled; any other code leaves the banner as it was.
        if ("1".equals(businessBean.getCode())) {
            String[][] data;
            // One slot more than the server list, because index 0 is reserved for the daily
            // lesson; e.g. 2 server items give 3 slides, and slide i shows server item i-1.
            int length = businessBean.getData().size() + 1;
            String[] urls = new String[length];
            String[] thumbnails = new String[length];
            String[] titles = new String[length];
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    thumbnails[i] = "http://app.traffic-portal.example/dailytest/img/banner.png";// 预留的每日一课的图片地址
                    urls[i] = "http://app.traffic-portal.example/dailytest/index.html?user_id=" + PreferUtils.getString("userId", "");
                    titles[i] = "每日一课";
                } else {
                    thumbnails[i] = businessBean.getData().get(i - 1).getTHUMBNAIL();
                    // 判断链接是网络的还是本地的
                    String url = !TextUtils.isEmpty(businessBean.getData().get(i - 1).getHTTPURL().trim()) ? businessBean.getData().get(i - 1).getHTTPURL() : businessBean.getData().get(i - 1).getHTMLPATH();
                    urls[i] = url.trim();
                    titles[i] = businessBean.getData().get(i - 1).getTITLE();
                }
            }
            data = new String[][]{thumbnails, urls, titles};
            uiHandle.sendMessage(uiHandle.obtainMessage(BANNER_LOADURL_START, data));
        }
    }

    protected void refreshGetStudentMessage(TrafficSchoolInfo result) {
        tv_school_info_name.setText(result.getData().getUSERNAME());
        tv_school_info_grade.setText(result.getData().getGRADE());
        tv_school_lorder.setText(result.getData().getSCHOOLORDER());
        // A SIGNIN value of "1" means today's sign-in is done, so the button is greyed and made
        // unclickable; other values leave the button unchanged.
        if ("1".equals(result.getData().getSIGNIN())) {
            btn_school_sign_in.setText("今日已签");
            btn_school_sign_in.setClickable(false);
            btn_school_sign_in.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg_round_grey));
        }
        /* 初始化情况 */
        studyNum = result.getData().getSTUDYNUM();
        policeTeacher = result.getData().getPOLICETEACHER();
        maxExanScore = result.getData().getMAXEXAMSCORE();
        designation = result.getData().getDESIGNATION();
        learnScore = result.getData().getLEARNSCORE();
        // The last grid cell reads "lastLearn" from preferences, not from the server result.
        schoolInfoAdapter = new SimpleAdapter(getContext(), getInfoList(
                studyNum, policeTeacher, maxExanScore,
                designation, learnScore,
                PreferUtils.getString("lastLearn", "")), R.layout.item_school_info, gridFrom, gridTo);
        gv_school_info.setAdapter(schoolInfoAdapter);
    }

    protected void refreshSignIn(SchoolSignInBean result) {
        if ("1".equals(result.getCode())) {
            // A new sign-in posts the score-refresh event, which this fragment receives itself and
            // which makes it request points and student data again. Until then the text shows the
            // stored points plus one, e.g. stored "41" shows 42.
            if ("1".equals(result.getIsSigin())) {
                ToastUtils.custom("坚持每天签到打卡，赢积分好礼哦~");
                EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);
                tv_school_civilizationPoint.setText(String.valueOf(Integer.parseInt(PreferUtils.getString("civilizationPoint", "0")) + 1));
                btn_school_sign_in.setText("今日已签");
                btn_school_sign_in.setClickable(false);
                btn_school_sign_in.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg_round_grey));
                List<ParamUtils.NameValue> paramList = ParamUtils.build().put("picUrl", result.getPicUrl())
                        .put("continueSignDays", result.getContinueSignDays())
                        .create();
                // Opens the sign-in result screen with the picture URL and streak length from the
                // result.
                IntentUtils.startAtyWithParams(getContext(), SignJointActivity.class, paramList);
            } else {
                ToastUtils.custom("你今天已经在别的地方签到过了哦~");
            }
        } else {
            ToastUtils.custom("啊哦~出师不利，签到失败，没事，重新再来~");
        }
    }

    protected void businessSuccess(BusinessBean result) {
        if (result != null && result.getData() != null) {
            // Both values are stored first because initProgress reads "civilizationPoint", and
            // onHiddenChanged later reads "maxJiFen".
            PreferUtils.put("civilizationPoint", result.getData().getJF());
            PreferUtils.put("maxJiFen", result.getData().getMAXJF());
            tv_school_civilizationPoint.setText(result.getData().getJF());
            initProgress(result.getData().getMAXJF());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(String param) {
        // A login repeats initComponent's three requests; a logout resets every view to its
        // logged-out placeholder; a score change or real-name success reloads only points and
        // student data.
        if (param.equals(EventAction.ACTION_USER_LOGIN_SUCCESS)) {
            // 登录后刷新数据
            ProxyUtils.getHttpProxy().business(this, PreferUtils.getString("userId", ""));
            ProxyUtils.getHttpProxy().getStudentMessage(this, PreferUtils.getString("userId", ""));
            initBanner();
        } else if (param.equals(EventAction.ACTION_USER_LOGIN_OUT)) {
            // 登陆退出后刷新数据
            SimpleAdapter adapter = new SimpleAdapter(getContext(), getInfoList(
                    "0", "未分配", "0",
                    "暂无称号", "0",
                    "未学习"), R.layout.item_school_info, gridFrom, gridTo);
            gv_school_info.setAdapter(adapter);
            btn_school_sign_in.setText("签到");
            btn_school_sign_in.setClickable(true);
            btn_school_sign_in.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg_round_blue));
            tv_school_info_name.setText("未登录");
            tv_school_lorder.setText("0");
            tv_school_info_grade.setText("登录显示等级");
        } else if (param.equals(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH)
                || param.equals(EventAction.ACTION_REAL_NAME_SUCCESS)) {
            // 文明值更新和实名认证后刷新数据
            ProxyUtils.getHttpProxy().business(this, PreferUtils.getString("userId", ""));
            ProxyUtils.getHttpProxy().getStudentMessage(this, PreferUtils.getString("userId", ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in, the grid is rebuilt from the cached fields and the current "lastLearn", so a
        // shortcut chosen on another screen shows on return; the fields are null if no student
        // result has arrived.
        if (BaseApplication.isLogin()) {
            schoolInfoAdapter = new SimpleAdapter(getContext(), getInfoList(
                    studyNum, policeTeacher, maxExanScore,
                    designation, learnScore,
                    PreferUtils.getString("lastLearn", "")), R.layout.item_school_info, gridFrom, gridTo);
            gv_school_info.setAdapter(schoolInfoAdapter);
        } else {
            SimpleAdapter adapter = new SimpleAdapter(getContext(), getInfoList(
                    "0", "未分配", "0",
                    "暂无称号", "0",
                    "未登录"), R.layout.item_school_info, gridFrom, gridTo);
            gv_school_info.setAdapter(adapter);
            btn_school_sign_in.setText("签到");
            btn_school_sign_in.setClickable(true);
            btn_school_sign_in.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg_round_blue));
            tv_school_info_name.setText("未登录");
            tv_school_lorder.setText("0");
            tv_school_info_grade.setText("登录显示等级");
            // Unlike the logout event, this branch also resets the points text to "0".
            tv_school_civilizationPoint.setText("0");
        }
        NetUtils.getInstance().setContext(getContext()).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * "+1"动画
     */
    public void animatorScale() {
        // The text is cleared at once and set to " +1" after 700 ms by the timer, roughly halfway
        // through the 1500 ms scale animation.
        iv_school_sign_animate.setText("");
        timer = new CountDownTimer(700, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                iv_school_sign_animate.setText(" +1");
            }
        }.start();
        iv_school_sign_animate.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Scale grows from 0.4 to full size and then drops to 0, so the label shrinks to nothing
        // at the end while staying VISIBLE.
        ObjectAnimator sx = ObjectAnimator.ofFloat(iv_school_sign_animate, "scaleX", .4f, .6f, .8f, 1f, 0f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(iv_school_sign_animate, "scaleY", .4f, .6f, .8f, 1f, 0f);
        sx.setDuration(1500);
        sy.setDuration(1500);
        animatorSet.playTogether(sx, sy);
        animatorSet.start();
    }

    /**
     * 加载轮播图的实现
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through the application context, so Glide ties the request to the app's
            // lifecycle rather than to this fragment.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again, the bar is redrawn from the stored max; the default
        // "0" becomes a max of 1 in initProgress.
        if (!hidden) {
            initProgress(PreferUtils.getString("maxJiFen", "0"));
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        // Only error code 2 produces a message; every other error is ignored without any feedback.
        if (Integer.valueOf(2).equals(errorCode)) {
            ToastUtils.custom("网络错误，请稍后重试");
        }
    }
}
