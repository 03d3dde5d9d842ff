/*
 * Drives the business tab: a banner of promotional pages, two point progress bars, the vehicle and
 * driver violation badges, and a grid of entries that open other screens, several of them only
 * after a login check. Server responses come back through the callback methods
 * (queryContentRespone, businessSuccess, startShowRespone, timeCheckSuccess,
 * requestGetMaintainState, requestUserDataSuccess), which pack their results into Messages for
 * UIHandle, and UIHandle does the view work. The progress bars animate on a shared thread pool,
 * stepping one unit every 16 ms. EventBus string events trigger a refetch or a reset. Banner image
 * URLs are cached in preferences so the banner can still show them offline.
 */
package com.example.baselibrary.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.baselibrary.R;
import com.example.baselibrary.activity.BusinessMessageActivity;
import com.example.baselibrary.activity.BusinessNetworkActivity;
import com.example.baselibrary.activity.CertifiedChooseActivity;
import com.example.baselibrary.activity.CheckSiteActivity;
import com.example.baselibrary.activity.CheckTjStationActivity;
import com.example.baselibrary.activity.DetainCarActivity;
import com.example.baselibrary.activity.IllegalCodeQueryActivity;
import com.example.baselibrary.activity.LawlessAuto2Activity;
import com.example.baselibrary.activity.LawlessPerson2Activity;
import com.example.baselibrary.activity.LoginNewActivity;
import com.example.baselibrary.activity.PhotographActivity;
import com.example.baselibrary.activity.SystemMaintenanceActivity;
import com.example.baselibrary.activity.TransparentActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.bean.BusinessBean;
import com.example.baselibrary.bean.ClassifyBean;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.RedBagBean;
import com.example.baselibrary.bean.StartShowBean;
import com.example.baselibrary.bean.SystemMaintenanceBean;
import com.example.baselibrary.bean.UserCenterBean;
import com.example.baselibrary.util.AMapUtil;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.MyPermissionGetUtils;
import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.location.NetUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BootbarBusinessFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Scale shared by both bars: each bar's max is set to this, and caculateNum turns points into
     * a 0..100 share of it.
     */
    private static final int PROGRESS_GRAIN = 100;
    /**
     * Delay in ms between animation steps, so a full run of 100 steps takes about 1600 ms, the
     * window used in refreshProgressBar.
     */
    private static final int PROGRESS_LOOP_TIME = 16;
    /**
     * Message.what codes that UIHandle switches on; each one names the payload its case casts
     * msg.obj or arg1/arg2 to.
     */
    private static final int PROGRESS_BASE_START = 1;
    private static final int PROGRESS_TRAFFIC_START = 2;
    private static final int BANNER_LOADURL_START = 3;
    private static final int DIALOG_BUSINESS_START = 4;
    private static final int COUNT_BUSINESS_START = 5;
    private static final int COUNT_MESSAGE_START = 6;
    private static final int BANNER_DELAY_TIME = 3000;
    /**
     * Fixed denominator for the base bar, so 12 base points fill it: for example, 6 points give
     * 6*100/12 = 50.
     */
    private static final int BASE_POINTS_MAX = 12;
    private static final int TRAFFIC_POINTS_MAX = 300;

    public static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Values kept in checkRealNameFlag to remember which violation screen to open once the
     * real-name and maintenance checks pass.
     */
    private static final int ILLEGAL_SEARCH_CAR = 1;
    private static final int ILLEGAL_SEARCH_DRIVER = 2;

    private ProgressBar progressBasePoints;
    private ProgressBar progressTrafficPoints;
    private TextView tvBasePoints;
    private TextView tvTrafficPoints;
    private Banner banner;
    /**
     * Created in findWidgets, so every sendMessage call in the callbacks needs findWidgets to have
     * run first.
     */
    private UIHandle uiHandle;

    private TextView tvBusinessCar,tvBusinessDriver,tvBusinessCode,tvBusinessPolice,tvBusinessCamera,tvBusinessCase,tvBusinessMonitor,tvBusinessDrag,tvBusinessOfficenet,tv_business_wazhan;
    private RelativeLayout rlBusinessCarMore;
    private LinearLayout ll_flag;
    private TextView tvCarIllegal,tvDriverIllegal,tv_norun_number;
    private RelativeLayout rlCarIllegal,rlDriverIllegal;
    /**
     * 0 means no violation query is pending, and requestUserDataSuccess then opens nothing.
     */
    private int checkRealNameFlag = 0;

    /**
     * Supplies the step loop and the percentage math used by refreshProgressBar and UIHandle.
     */
    private Animation animation;
    private long lastRefreshTime = 0L;

    private ImageView ivBusinessMessage,ivBusinessNewmsgcount;

    /**
     * Reused for each banner load; it is cleared and refilled with one empty title per image so
     * its size matches the image list.
     */
    private  ArrayList<String> bannerTitles = new ArrayList<String>();
    /**
     * Banner style passed to setBannerStyle, set from the restriction code in queryContentRespone
     * before the load message is sent, so the handler reads the new value.
     */
    private int LbStyle= 5;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bootbar_business, container, false);
        return super.createView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onReceiveEvent only gets events while the
        // fragment is registered.
        EventBus.getDefault().register(this);
    }


    /**
     * Records an analytics event keyed by the given type string; each entry in onClick sends its
     * own key.
     */
    private void setUMengCount(String type){
        MobclickAgent.onEvent(getContext(),type);
    }

    @Override
    protected void findWidgets() {
        // Must run before initComponent and initListener, which use the handler, the animation
        // helper and these views.
        uiHandle = new UIHandle();
        animation = new BootbarBusinessFragment().new Animation();
        tvBusinessCar = findView(R.id.tv_business_car);
        tvBusinessDriver = findView(R.id.tv_business_driver);
        tvBusinessCode = findView(R.id.tv_business_code);
        tvBusinessPolice = findView(R.id.tv_business_police);
        tvBusinessCamera = findView(R.id.tv_business_camera);
        tvBusinessCase = findView(R.id.tv_business_camera_monitor);
        rlBusinessCarMore = findView(R.id.rl_business_car_more);
        tvBusinessMonitor = findView(R.id.tv_business_monitor);
        tvBusinessDrag = findView(R.id.tv_business_drag);
        tvBusinessOfficenet = findView(R.id.tv_business_officenet);
        tv_business_wazhan = findView(R.id.tv_business_wazhan);
        progressBasePoints = findView(R.id.progress_base_points);
        progressTrafficPoints = findView(R.id.progress_traffic_points_ywbl);
        tvBasePoints = findView(R.id.tv_base_points);
        tvTrafficPoints = findView(R.id.tv_traffic_points);
        banner = findView(R.id.banner);
        ivBusinessMessage = findView(R.id.iv_business_message);
        tvCarIllegal = findView(R.id.tv_car_illegal);
        tvDriverIllegal = findView(R.id.tv_driver_illegal);
        rlCarIllegal = findView(R.id.rl_car_illegal);
        rlDriverIllegal = findView(R.id.rl_driver_illegal);
        tv_norun_number=findView(R.id.tv_norun_number);
        ll_flag=findView(R.id.ll_flag);
        ivBusinessNewmsgcount = findView(R.id.iv_business_newmsgcount);

    }


    @Override
    protected void initComponent() {
        // With no network, the banner is built from the cached URLs that queryContentRespone last
        // saved, and every tap only shows a toast asking to enable the network.
        if(NetUtil.isHasNet(getActivity())){
            initBanner();
        }else{
            List<String> imageUrlList = new ArrayList<>();
            imageUrlList.clear();
            // Reads as many keys as the stored count says; with no count stored the loop reads
            // nothing and the banner starts with an empty list.
            for (int i=0;i<PreferUtils.getInt("bannerimg_key_number",0);i++){
                imageUrlList.add(PreferUtils.getString("bannerimg_key_" + i, ""));
            }
            banner.setImages(imageUrlList)
                    .setIndicatorGravity(7)
                    .setImageLoader(new GlideImageLoader()).
                    setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            ToastUtils.custom("请打开网络连接");
                        }
                    }).start();
        }
        // Starts with both violation badges hidden until businessSuccess supplies real counts.
        initCount("0","0");
        initBusiness();

    }


    @Override
    protected void initListener() {
        setPlugsListener(tvBusinessCar, tvBusinessDriver, tvBusinessCode,
                tvBusinessPolice,tvBusinessCamera,tvBusinessCase,
                rlBusinessCarMore,tvBusinessMonitor,
                tvBusinessDrag,tvBusinessOfficenet,
                tv_business_wazhan, ivBusinessMessage);
    }
    /**
     * Registers this fragment as the click listener for every view passed; onClick then dispatches
     * by view id.
     */
    private void setPlugsListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_business_message) {
            setUMengCount("Yw_xx");
            // Login-gated entries pass their action as a BusinessCallBack, so
            // loginedForJumpOtherPage runs it only for a logged-in user and otherwise opens the
            // login screen.
            loginedForJumpOtherPage(new BusinessCallBack() {
                @Override
                void callBack() {
                    IntentUtils.startAty(getContext(), BusinessMessageActivity.class);
                }
            });
        } else if (id == R.id.tv_business_car) {//机动车违法
            setUMengCount("Yw_jdcwf");
            loginedForJumpOtherPage(new BusinessCallBack() {
                @Override
                void callBack() {
                    checkRealName(ILLEGAL_SEARCH_CAR);
                }
            });
        } else if (id == R.id.tv_business_driver) {//驾驶人违法
            setUMengCount("Yw_jsrwf");
            loginedForJumpOtherPage(new BusinessCallBack() {
                @Override
                void callBack() {
                    checkRealName(ILLEGAL_SEARCH_DRIVER);
                }
            });
        } else if (id == R.id.tv_business_code) {//违法代码
            setUMengCount("Yw_wfdm");
            IntentUtils.startAty(getContext(), IllegalCodeQueryActivity.class);
        } else if (id == R.id.tv_business_drag) {//扣车处罚
            setUMengCount("Yw_ttc");
            IntentUtils.startAty(getContext(), DetainCarActivity.class);
        } else if (id == R.id.tv_business_camera) {//执法拍照
            // This entry opens nothing directly; it asks the server, and the resulting flow
            // continues in isCanUse.
            ProxyUtils.getHttpProxy().checkIsCanUseShoot(this);
        } else if (id == R.id.tv_business_camera_monitor) {//电子警察分布
            setUMengCount("Yw_dzjcfb");
            List<ParamUtils.NameValue> nameValueList = ParamUtils.build()
                    .put("url", "https://www.traffic-service.example/xapt/net/trafficLbs/init")
                    .put("tv_title_name", "电子警察分布")
                    .put("isShare", "0")
                    .create();
            IntentUtils.startAtyWithParams(getContext(),WeiChartActivity.class,nameValueList);

        } else if (id == R.id.tv_business_monitor) {//卡口监控
            setUMengCount("Yw_jcz");
            IntentUtils.startAty(getContext(), CheckSiteActivity.class);

        } else if (id == R.id.tv_business_listing) {//挂牌预警

        } else if (id == R.id.tv_business_police) {//驿站信息
            setUMengCount("Yw_tjz");
            IntentUtils.startAty(getContext(), CheckTjStationActivity.class);
        } else if (id == R.id.tv_business_officenet) {//办事网点
            setUMengCount("Yw_bswd");
            IntentUtils.startAty(getContext(), BusinessNetworkActivity.class);
        } else if (id == R.id.tv_business_wazhan) {//挖占申请
            loginedForJumpOtherPage(new BusinessCallBack() {
                @Override
                void callBack() {

                    // The current userId from preferences is appended as a query parameter; it is
                    // empty if none is stored.
                    List<ParamUtils.NameValue> nameValueList = ParamUtils.build()
                            .put("url", "http://app.traffic-service.example/digForApply/dig.html" + "?user_id=" + PreferUtils.getString("userId", ""))
                            .put("tv_title_name", "挖占申请")
                            .put("flag", "1")
                            .put("isShare", "0")
                            .create();
                    IntentUtils.startAtyWithParams(getContext(), WeiChartActivity.class, nameValueList);
                }
            });

        }
    }


    /**
     * Opens the capture screen only when camera, audio and storage are all granted and the camera
     * can actually be opened. Otherwise it requests the permissions and returns without opening
     * anything.
     */
    private void jumpTakePhoto(Class<?> target, String params) {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Being granted permission is not enough; if the camera cannot be used, the user is
            // told to enable permissions in settings and nothing opens.
            if (!SystemUtils.isCameraUseable()) {
                ToastUtils.custom("请于设置-权限管理中心，打开此应用相机、录音、定位等权限");
                return;
            }
            IntentUtils.startAtyWithSingleParam(getContext(), target, "cameraUploadType", params);

            return;
        }
        MyPermissionGetUtils myPermissionGetUtils = new MyPermissionGetUtils(getActivity(), "com.valtania.trafficperson");
        if (myPermissionGetUtils.regaxPermissionAudio() || myPermissionGetUtils.regaxPermissionPhone()
                || myPermissionGetUtils.regaxPermissionCamera() || myPermissionGetUtils.regaxPermissionPhone()) {
            ToastUtils.custom("请于设置-权限管理中心，打开此应用相机、录音、定位等权限");
        }
        // Location is requested together with the three permissions checked above, under
        // TAKE_PHOTO_REQUEST_CODE.
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                TAKE_PHOTO_REQUEST_CODE);

    }


    /**
     * data is the maximum traffic points and must parse as an int, as must the stored cardPoint
     * and civilizationPoint, or parseInt throws NumberFormatException. The results reach the bars
     * only through UIHandle messages.
     */
    private void initProgress(String data) {
        int total = Integer.parseInt(data);
        // A maximum of 0 is raised to 1 so the later division in caculateNum never divides by
        // zero.
        if (total == 0)
            total = 1;

        if (progressBasePoints != null) {
            progressBasePoints.setMax(PROGRESS_GRAIN);
        }
        if (progressTrafficPoints != null) {
            progressTrafficPoints.setMax(PROGRESS_GRAIN);
        }
        int cardPoints = Integer.parseInt(PreferUtils.getString("cardPoint", "0"));
        int curPoints = Integer.parseInt(PreferUtils.getString("civilizationPoint", "0"));
        int basePoints = cardPoints;
        // A small non-zero base score is raised to 3 so the bar stays visible: 1 point becomes 3,
        // which gives 3*100/12 = 25 percent.
        if (basePoints > 0 && basePoints < 3)
            basePoints = 3;
        int trafficPoints = curPoints;
        float per = curPoints / (float) total;
        // The traffic bar gets the same floor at a quarter of the total: with total 300 and 30
        // points, per is 0.1, so trafficPoints becomes 75 and the bar shows 25.
        if (per > 0 && per < 0.25f)
            trafficPoints = Math.round(total * 0.25f);
        // Layout read by the PROGRESS_TRAFFIC_START case: [0] total, [1] points used for the bar,
        // [2] real points for the text.
        int[] baseData = {total, trafficPoints, curPoints};
        // arg1 drives the bar and arg2 (the unrounded card points) is what the text shows.
        uiHandle.sendMessage(uiHandle.obtainMessage(PROGRESS_BASE_START, basePoints, cardPoints));
        uiHandle.sendMessage(uiHandle.obtainMessage(PROGRESS_TRAFFIC_START, baseData));
    }

    public void initBanner() {
        banner.setBannerAnimation(AccordionTransformer.class);

        // Only sets the transition and starts the request; the images are set later, when the
        // response reaches queryContentRespone.
        ProxyUtils.getHttpProxy().queryQuestion(this,"","3","0");

    }

    /**
     * Banner image loader that loads each path with Glide, which handles both the online URLs and
     * the cached URL strings.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Using the application context ties the load to the app lifecycle rather than to this
            // fragment's host.
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Asks for counts and points only when logged in; the result arrives in businessSuccess.
     */
    private void initBusiness() {
        if (BaseApplication.isLogin())
            ProxyUtils.getHttpProxy().business(this, PreferUtils.getString("userId",""));
    }


    private void initDialog() {
        ProxyUtils.getHttpProxy().startshow(this);
    }

    /**
     * Shows the start dialog only when a non-blank image URL is present. The link is HTTPURL when
     * HTMLPATH is empty, and HTMLPATH otherwise.
     */
    public void startShowRespone(StartShowBean showBean) {
        if (showBean != null&&showBean.getData()!=null) {
            String imgUrl= showBean.getData().getREMINDIMG();
            if(imgUrl!=null&&!StringUtils.isEmpty(imgUrl.trim())){
                boolean isHttpUrl= StringUtils.isEmpty(showBean.getData().getHTMLPATH());
                String url =isHttpUrl?showBean.getData().getHTTPURL():showBean.getData().getHTMLPATH();
                String[] data = {imgUrl, url};

                // Payload for DIALOG_BUSINESS_START: [0] image URL, [1] link URL.
                uiHandle.sendMessage(uiHandle.obtainMessage(DIALOG_BUSINESS_START, data));
            }

        }
    }

    /**
     * Handles the business query result: it refreshes the violation badges, caches the three point
     * values, and redraws the bars when a maximum is given.
     */
    protected void businessSuccess(BusinessBean bean) {
        if (bean != null&&bean.getData()!=null) {
            // Missing counts become "0" so that initCount can parse them and hide the badge.
            if(bean.getData().getJDCWFS()==null){
                bean.getData().setJDCWFS("0");
            }
            if(bean.getData().getJSRWFS()==null){
                bean.getData().setJSRWFS("0");
            }
            String[] data = {bean.getData().getJDCWFS(), bean.getData().getJSRWFS()};
            uiHandle.sendMessage(uiHandle.obtainMessage(COUNT_BUSINESS_START, data));
            // These cached values are what initProgress and onResume read later, so they are
            // stored before initProgress runs.
            PreferUtils.put("cardPoint",bean.getData().getLJJF());
            PreferUtils.put("civilizationPoint",bean.getData().getJF());
            PreferUtils.put("maxJiFen",bean.getData().getMAXJF());
            // An empty maximum skips the bar refresh, which also avoids parsing an empty string.
            if(!TextUtils.isEmpty(bean.getData().getMAXJF()))
              initProgress(bean.getData().getMAXJF());
        }
    }

    /**
     * Expects two integer strings, the vehicle count and then the driver count. A zero count hides
     * its badge.
     */
    private void initCount(String... data) {
        int carCount = Integer.parseInt(data[0]);
        int drivCount = Integer.parseInt(data[1]);
        if(carCount==0){
            rlCarIllegal.setVisibility(View.GONE);
        }else{
            rlCarIllegal.setVisibility(View.VISIBLE);
        }
        if(drivCount==0){
            rlDriverIllegal.setVisibility(View.GONE);
        }else{
            rlDriverIllegal.setVisibility(View.VISIBLE);
        }
        // Badges cap at two digits: a count of 150 shows as 99.
        int carShown = carCount > 99 ? 99 : carCount;
        int drivShown = drivCount > 99 ? 99 : drivCount;
        tvCarIllegal.setText(String.valueOf(carShown));
        tvDriverIllegal.setText(String.valueOf(drivShown));
    }

    /**
     * Gate shared by all login-only actions: a logged-out user gets a toast and the login screen,
     * and the callback never runs.
     */
    private void loginedForJumpOtherPage(BusinessCallBack callBackTemp) {
        if (!BaseApplication.isLogin()) {
            ToastUtils.custom("请登录");
            IntentUtils.startAty(getContext(), LoginNewActivity.class);
            return;
        }
        callBackTemp.callBack();

    }

    /**
     * Deferred action run by loginedForJumpOtherPage only after the login check passes.
     */
    abstract class BusinessCallBack {
        abstract void callBack();
    }


    private void checkRealName(int flag) {
        // Stored before the async chain starts, because requestUserDataSuccess reads it after the
        // maintenance check and the user lookup have completed.
        checkRealNameFlag = flag;
        // A user without real-name verification is sent to verification, and the maintenance query
        // is skipped.
        if (!AMapUtil.nameAuthentication(PreferUtils.getString("nameAuthentication", "f"))) {//未实名
            IntentUtils.startAty(getContext(), CertifiedChooseActivity.class);
        } else {
                sysMaintenance();
        }
    }

    /**
     * Handles the result of the time check started from a type 4 banner. activity "0" opens the
     * transparent screen with the flow parameters, "1" opens the web page with its title, and any
     * other value or an empty value does nothing.
     */
    protected void timeCheckSuccess(RedBagBean response){
        if(response==null){
            return;
        }
        String activity=response.getActivity();
        if(StringUtils.isEmpty(activity)){
            return;
        }
        if("0".equals(activity)){
            List<ParamUtils.NameValue> nameValueList = ParamUtils.build().put("url", response.getHttpurl())
                    .put("FLOWACTIVITYID", response.getFLOWACTIVITYID()).
                    put("RECIVEPHONE", response.getRECIVEPHONE())
                    .put("CLIENTID", response.getCLIENTID())
                    .create();
            IntentUtils.startAtyWithParams(getContext(), TransparentActivity.class, nameValueList);
        }else if("1".equals(activity)){
            IntentUtils.startAtyWithSingleSecondParam(getContext(), WeiChartActivity.class,
                    "url",response.getHttpurl(), "tv_title_name",response.getTitle());
        }
    }


    //实名信息认证
    protected void requestUserDataSuccess(UserCenterBean data) {
        // Last step of the violation query chain; it opens the car or driver violation screen
        // chosen earlier by checkRealName.
        if (null == data) {
            ToastUtils.custom("获取个人详情失败");
            return;
        }
        if (data.getUserList().isNull()) {
            ToastUtils.custom("没有查询到您的个人信息");
        }else {
        if (checkRealNameFlag == ILLEGAL_SEARCH_CAR) {
            IntentUtils.startAty(getContext(), LawlessAuto2Activity.class);
        } else if (checkRealNameFlag == ILLEGAL_SEARCH_DRIVER) {
            IntentUtils.startAty(getContext(), LawlessPerson2Activity.class);
        }
       }
    }


    /**
     * Needs at least one item; otherwise it only shows an error toast. It sets the restriction
     * notice and banner style, sends the banner data to UIHandle, and replaces the offline URL
     * cache.
     */
    protected void queryContentRespone(ClassifyBean response) {
        if (response != null&&response.getData() != null&&response.getData().size() >= 1) {
            //限行提示：1隐藏，0显示限行信息
            if(response.getRestrictioncode().equals("1")){
                ll_flag.setVisibility(View.GONE);
            }else if(response.getRestrictioncode().equals("0")){
                ll_flag.setVisibility(View.VISIBLE);
                tv_norun_number.setText(response.getRestrictionmsg());
            }

            // Must run before the message is sent, because the handler reads the LbStyle field
            // when it builds the banner.
            LbStyle=LbStyle(response.getRestrictioncode());

            int count = response.getData().size();

            String[] imgUrlData = new String[count];
            String[] pageUrlData = new String[count];
            String[] titleData = new String[count];
            String[] bannerType = new String[count];
            for (int i = 0; i < count; i++) {
                imgUrlData[i] = response.getData().get(i).getTHUMBNAIL();
                // The link falls back to HTMLPATH when the trimmed HTTPURL is empty; the chosen
                // value is trimmed as well.
                pageUrlData[i] = TextUtils.isEmpty(response.getData().get(i).getHTTPURL().trim()) ?
                        response.getData().get(i).getHTMLPATH() :
                        response.getData().get(i).getHTTPURL();
                pageUrlData[i] = pageUrlData[i].trim();
                titleData[i] = response.getData().get(i).getTITLE();
                bannerType[i] = response.getData().get(i).getCLASSIFY();
            }
            // Four parallel arrays indexed by banner position: [0] image, [1] link, [2] title, [3]
            // classify type.
            String[][] dataTemp = {imgUrlData, pageUrlData, titleData, bannerType};
            uiHandle.sendMessage(uiHandle.obtainMessage(BANNER_LOADURL_START, dataTemp));
            // Old keys are removed using the previous count before the count key itself is
            // removed, so no stale entries remain when the new list is shorter.
            for(int i=0;i<PreferUtils.getInt("bannerimg_key_number",0);i++){
                PreferUtils.remove("bannerimg_key_"+i);
            }
            PreferUtils.remove("bannerimg_key_number");
            for (int j=0;j<count;j++){
                PreferUtils.put("bannerimg_key_"+j,""+imgUrlData[j]);
            }
            PreferUtils.put("bannerimg_key_number",count);
        } else {
            ToastUtils.custom("获取图片异常，请稍后重试");
        }
    }

    /**
     * Maps the restriction code to a banner style: "1" gives 1, while "0" and any other code give
     * 5.
     */
    public int LbStyle(String restrictioncode){
        int lbstyle;
        if(restrictioncode.equals("0")){
            lbstyle=5;
        }else if(restrictioncode.equals("1")){
            lbstyle=1;
        }else {
            lbstyle=5;
        }
        return lbstyle;
    }

    /**
     * One pool is lazily created and shared by every progress animation of every instance.
     */
    static class BarThreadPoolExecutor{
        /**
         * volatile makes the double-checked locking below publish a fully built pool to other
         * threads.
         */
        private static volatile ThreadPoolExecutor instance;
        private BarThreadPoolExecutor() {
        }
        public static ThreadPoolExecutor getInstance(){
            if(instance==null){
                synchronized (BarThreadPoolExecutor.class){
                    if(instance==null){
                        // The work queue is unbounded, so tasks beyond the five core threads wait
                        // in the queue instead of starting up to ten threads.
                        instance = new ThreadPoolExecutor(5, 10, 0,
                                TimeUnit.MILLISECONDS,
                                new LinkedBlockingQueue<Runnable>());
                    }
                }
            }
            return instance;
        }
    }

    class Animation {
        /**
         * Calls callBack with 1, 2, ... up to keep and sleeps 16 ms between calls, blocking its
         * thread for about keep*16 ms. A keep of 0 or less makes no calls.
         */
        public void action(int keep, AnimationCallBack callBack) {
            int curInd = 0;
            while (++curInd <= keep) {
                callBack.callBack(curInd);
                try {
                    Thread.sleep(PROGRESS_LOOP_TIME);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps going with the next step.
                    Log.d("BootbarBusinessFragment",e.getMessage());
                }
            }
        }
        /**
         * Converts points to a 0..100 share with integer division: 7 of 12 gives 700/12 = 58.
         * total must not be zero.
         */
        public int caculateNum(int pointCount, int total) {
            return pointCount * PROGRESS_GRAIN / total;
        }
    }
    /**
     * Animates progressBar upward from 1 to value on the pool. It always starts from 1 rather than
     * from the bar's current position.
     */
    private void refreshProgressBar(final ProgressBar progressBar, final int value) {
        // Zero is set at once, with no animation and no throttling, so a reset always takes
        // effect.
        if (value == 0) {
            progressBar.setProgress(value);
            return;
        }
        // Each bar keeps the start of its last animation in its tag, so a non-zero refresh of the
        // same bar within 1600 ms returns without changing it. 1600 ms matches a full run of 100
        // steps at 16 ms each.
        if (progressBar.getTag() != null) {
            if (System.currentTimeMillis() - (Long) progressBar.getTag() < 1600) {
                return;
            }
        }
        progressBar.setTag(System.currentTimeMillis());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                animation.action(value, new AnimationCallBack() {
                    @Override
                    public void callBack(int progressStart) {
                        progressBar.setProgress(progressStart);
                    }
                });
            }
        };
        // Runs off the calling thread so the sleeps in Animation.action do not block the handler's
        // looper.
        BarThreadPoolExecutor.getInstance().execute(runnable);
    }


    /**
     * Receives each step value from Animation.action.
     */
    interface AnimationCallBack {
        void callBack(int progressStart);
    }
    /**
     * Bound to the looper of the thread that created it in findWidgets. All view updates from
     * server callbacks and events go through here, so they run on that thread.
     */
    private class UIHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BANNER_LOADURL_START:
                    // The cast and the indexes below rely on the four-array layout built in
                    // queryContentRespone.
                    final String[][] data = (String[][]) msg.obj;
                    List<String> imageList = new ArrayList<String>(Arrays.asList(data[0]));
                    int count = imageList.size();
                    // One empty title per image keeps the title list the same length as the image
                    // list for the chosen banner style.
                    bannerTitles.clear();
                    for(int i=0;i<count;i++){
                        bannerTitles.add(i,"");
                    }

                    banner.setImages(new ArrayList<String>(Arrays.asList(data[0])))
                            .setBannerTitles(bannerTitles)
                            .setBannerStyle(LbStyle)
                            .setIndicatorGravity(7)
                            .setDelayTime(BANNER_DELAY_TIME).setImageLoader(new GlideImageLoader())
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    setUMengCount("Yw_jdt");
                                    // position indexes the same arrays the images came from, so
                                    // type, link and title match the tapped image.
                                    final String bannerType = data[3][position];
                                    final String url = data[1][position];
                                    final String title = data[2][position];
                                    // Type "4" banners need a login and then a server time check,
                                    // whose result is handled in timeCheckSuccess.
                                    if (bannerType != null && "4".equals(bannerType)) {
                                        loginedForJumpOtherPage(new BusinessCallBack() {
                                            @Override
                                            void callBack() {
                                                String userId = PreferUtils.getString("userId", "");
                                                ProxyUtils.getHttpProxy().timeCheck(BootbarBusinessFragment.this, userId, url, title);
                                            }
                                        });
                                    } else {
                                        // Links containing zhaoCha also need a login and get the
                                        // userid appended; every other link opens directly without
                                        // one.
                                        if(url.contains("zhaoCha")){
                                            loginedForJumpOtherPage(new BusinessCallBack() {
                                                @Override
                                                void callBack() {
                                                    String userId = PreferUtils.getString("userId", "");
                                                    IntentUtils.startAtyWithSingleSecondParam(getContext(), WeiChartActivity.class,
                                                            "url",url+"?userid="+userId,"tv_title_name",title);
                                                }
                                            });
                                        }else{
                                            IntentUtils.startAtyWithSingleSecondParam(getContext(), WeiChartActivity.class,
                                                    "url", url, "tv_title_name", title);
                                        }
                                    }
                                }
                            }).start();
                    break;
                case PROGRESS_BASE_START:
                    tvBasePoints.setText(String.valueOf(msg.arg2));
                    // Base bar: arg1 (raised to at least 3 when non-zero) over the fixed 12.
                    refreshProgressBar(progressBasePoints, animation.caculateNum(msg.arg1, BASE_POINTS_MAX));
                    break;
                case PROGRESS_TRAFFIC_START:
                    tvTrafficPoints.setText(String.valueOf(((int[]) msg.obj)[2]));
                    // Traffic bar: the floored points over the total sent with the message.
                    refreshProgressBar(progressTrafficPoints, animation.caculateNum(((int[]) msg.obj)[1], ((int[]) msg.obj)[0]));
                    break;
                case DIALOG_BUSINESS_START:
                    String[] objTemp = (String[]) msg.obj;
                    // Shows the dialog with [0] the image and [1] the link.
                    DialogUtils.showDialogBusiness(getContext(), objTemp[0], objTemp[1],null);
                    break;
                case COUNT_BUSINESS_START:
                    String[] data1 = (String[]) msg.obj;
                    initCount(data1[0], data1[1]);
                    break;
                // obj is a Boolean; true shows the new-message dot and false hides it while
                // keeping its space in the layout.
                case COUNT_MESSAGE_START:
                    if((boolean)msg.obj){//true显示
                        ivBusinessNewmsgcount.setVisibility(View.VISIBLE);
                    }else{//false不显示
                        ivBusinessNewmsgcount.setVisibility(View.INVISIBLE);
                    }

                    break;
            }
        }
    }

    /**
     * Receives string events on the main thread. Login, score refresh and real-name events refetch
     * the business data; logout resets the badges and bars; the recount event shows the message
     * dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(String content){

           if(content.equals(EventAction.ACTION_USER_LOGIN_SUCCESS)||
                   content.equals(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH)||
                   content.equals(EventAction.ACTION_REAL_NAME_SUCCESS)){
               if (BaseApplication.isLogin())
                   ProxyUtils.getHttpProxy().business(this, PreferUtils.getString("userId",""));
           }else if(content.equals(EventAction.ACTION_USER_LOGIN_OUT)){
               // initProgress("0") uses a total of 1 and recomputes the bars from whatever points
               // are still stored.
               initCount("0","0");
               initProgress("0");
           } else if (content.equals(EventAction.ACTION_BUSINESS_RECOUNT)) {
               // Goes through UIHandle like the other view updates, and only ever shows the dot.
               uiHandle.sendMessage(uiHandle.obtainMessage(COUNT_MESSAGE_START, true));
           }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the bars from the cached maximum on every resume. The 1600 ms tag throttle in
        // refreshProgressBar stops it from restarting an animation that businessSuccess has just
        // begun.
        if (BaseApplication.isLogin())
            initProgress(PreferUtils.getString("maxJiFen", "0"));
        // Runs the network-state helper against this fragment's context on each resume.
        NetUtils.getInstance().setContext(getContext()).show();
    }

    /**
     * Continues the capture entry after the server check. It applies the same login and real-name
     * gates as the violation entries, then hands off to jumpTakePhoto with an empty upload type.
     */
    public void isCanUse(InfoBean response) {
        setUMengCount("report");
        loginedForJumpOtherPage(new BusinessCallBack() {
            @Override
            void callBack() {
                if (!AMapUtil.nameAuthentication(PreferUtils.getString("nameAuthentication", "f"))) {//未实名
                    IntentUtils.startAty(getContext(), CertifiedChooseActivity.class);
                } else {
                    jumpTakePhoto(PhotographActivity.class, "");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, paired with onCreate, stops EventBus from delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    //查询系统维护状态
    private void sysMaintenance() {
        ProxyUtils.getHttpProxy().getMaintainState(this);
    }

    /**
     * State "0" means the service is running, so the chain continues to the user lookup. Any other
     * state opens the maintenance screen with the server's remark and ends the violation query.
     */
    protected void requestGetMaintainState(SystemMaintenanceBean data) {
        if ("0".equals(data.getState())) {
            String userId=PreferUtils.getString("userId","");
            ProxyUtils.getHttpProxy().listByUserId(this,userId);
        } else {
            IntentUtils.startAtyWithSingleParam(getContext(), SystemMaintenanceActivity.class, "sysMaintenanceText",
                    data.getRemark());
        }
    }


}
