/*
 * Drives a trip screen that combines a map, a live position marker, a road-condition panel and a
 * points progress bar. onCreateView sets up the MapView, and once the map is ready it applies
 * settings, sets a starting camera, turns on the traffic overlay, starts location and draws any
 * saved position. Each position, whether saved in preferences or reported to onLocationChanged,
 * updates mWordCenter, the single marker and the camera, then getData stops the location client
 * and sends a "longitude,latitude" road query; refreshData renders a TripInfoBean into the panel.
 * onClick routes every button by view id, and initProgress posts point totals to uiHandle, which
 * animates the bar on a thread pool.
 */
package com.example.baselibrary.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baselibrary.R;
import com.example.baselibrary.activity.CameraActivity;
import com.example.baselibrary.activity.LoginNewActivity;
import com.example.baselibrary.activity.MainNuoCheActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.bean.TripInfoBean;
import com.example.baselibrary.util.AnimationUtil;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.location.NetUtils;
import com.mapbar.android.location.LocationClient;
import com.mapbar.android.location.LocationClientOption;
import com.mapbar.android.location.QFAuthResultListener;
import com.lantario.minemapsdk.annotations.Icon;
import com.lantario.minemapsdk.annotations.IconFactory;
import com.lantario.minemapsdk.annotations.Marker;
import com.lantario.minemapsdk.annotations.MarkerOptions;
import com.lantario.minemapsdk.camera.CameraPosition;
import com.lantario.minemapsdk.camera.CameraUpdateFactory;
import com.lantario.minemapsdk.geometry.LatLng;
import com.lantario.minemapsdk.maps.MapView;
import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.maps.OnMapReadyCallback;
import com.minemaptool.traffic.TrafficShow;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

/**
 * The same instance serves as the click listener for every button, as the platform
 * LocationListener, and as the listener passed to the map-vendor LocationClient in both its
 * constructor and addListener.
 */
public class TripFragment extends BaseFragment implements View.OnClickListener, LocationListener, QFAuthResultListener {

    /**
     * Request code sent with ActivityCompat.requestPermissions when jumpTakePhoto finds camera,
     * audio or storage permission missing.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 1;

    private TextView tv_tripfragment_tpi;
    private TextView tv_tripfragment_speed;
    private TextView tv_tripfragment_info;
    private TextView tv_tripfragment_raod;
    private TextView tv_tripfragment_qwbd;
    private TextView tv_tripfragment_yjnc;
    private TextView tv_tripfragment_lksj;
    private TextView tv_tripfragment_yjbd;
    private TextView tv_tripfragment_gzsb;
    private ImageView tv_tripfragment_more;
    private TextView tv_tripfragment_map;
    private TextView tv_tripfragment_dir;
    private LinearLayout ll_trfficrote_btnbg;
    private LinearLayout ll_trfficrote_back;
    /**
     * Helper from BootbarBusinessFragment; caculateNum turns shown points and the maximum into a
     * bar value, and action steps the bar toward it through a callback.
     */
    private BootbarBusinessFragment.Animation animation;
    private Timer timer;
    private TextView tvTrafficPoints;
    private ProgressBar progressTrafficPoints;

    /**
     * Message "what" that uiHandle switches on to fill the points text and start the bar
     * animation.
     */
    private static final int PROGRESS_TRAFFIC_START = 2;
    /**
     * initProgress sets the points progress bar maximum to this value.
     */
    private static final int PROGRESS_GRAIN = 100; // 动画粒度
    private LinearLayout ll_tripfragment_bottom;
    private View itemtripView;
    private TranslateAnimation outAnimation;
    private TranslateAnimation inAnimation;
    private LinearLayout locationLl;
    private LinearLayout lukuangLl;
    /**
     * True while the traffic map style is active; it decides whether the position marker uses the
     * blue icon (true) or the red icon (false), and only isShowTraffic changes it.
     */
    private boolean isShows = false;
    /**
     * Wall-clock millis of the last started bar animation; 0 means none has run, so the first
     * request is never throttled.
     */
    private long lastRefreshTime = 0;
    /**
     * Kept as strings because getData joins them as "longitude,latitude" for the road query.
     */
    private String longitude = "";
    private String latitude = "";
    private String addressName = "";
    private boolean isOpen = false;
    private LocationManager mLocationManager;
    private LocationClient mLocationClient;
    /**
     * Last known position; it stays null until a saved or live fix arrives, and getData does
     * nothing while it is null.
     */
    private LatLng mWordCenter;
    /**
     * Null until onMapReady assigns it; every camera, marker and UI-settings call depends on that
     * having happened.
     */
    private LantaRio mMineMaps;
    private MapView mMapView;
    private TrafficShow mTrafficShow;
    private boolean mapFlag = true;
    private static int priority;
    private TextView tv_trfficrote_qiehuan;
    private LinearLayout threedLl;
    /**
     * Set after the first fix jumps the camera straight to the position; later fixes only animate
     * there through moveCenter.
     */
    private boolean isOpenGPS = false;
    /**
     * Built in initLantaRio from the my_point64 drawable.
     */
    Icon icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_trip, container, false);
        // Must run before initLantaRio, because it assigns mMapView, which initLantaRio
        // immediately uses.
        initLantaRioView(inflate);
        initLantaRio(savedInstanceState);
        return super.createView(inflate);
    }

    @Override
    protected void findWidgets() {
        // A BootbarBusinessFragment is constructed only to create its inner Animation; the shown
        // code never attaches that fragment.
        animation = new BootbarBusinessFragment(). new Animation();
        tv_tripfragment_tpi = findView(R.id.tv_tripfragment_tpi);
        tv_tripfragment_speed = findView(R.id.tv_tripfragment_speed);
        tv_tripfragment_info = findView(R.id.tv_tripfragment_info);
        tv_tripfragment_raod = findView(R.id.tv_tripfragment_raod);
        tv_tripfragment_qwbd = findView(R.id.tv_tripfragment_qwbd);
        tv_tripfragment_yjnc = findView(R.id.tv_tripfragment_yjnc);
        tv_tripfragment_lksj = findView(R.id.tv_tripfragment_lksj);
        tv_tripfragment_yjbd = findView(R.id.tv_tripfragment_yjbd);
        tv_tripfragment_gzsb = findView(R.id.tv_tripfragment_gzsb);
        tv_tripfragment_more = findView(R.id.tv_tripfragment_more);
        tv_tripfragment_map = findView(R.id.tv_tripfragment_map);
        tv_tripfragment_dir = findView(R.id.tv_tripfragment_dir);
        ll_trfficrote_btnbg = findView(R.id.ll_trfficrote_btnbg);
        progressTrafficPoints = findView(R.id.progress_tripfragment_points);
        tvTrafficPoints = findView(R.id.tv_tripfragment_points);
        ll_tripfragment_bottom = findView(R.id.ll_tripfragment_bottom);
        itemtripView = findView(R.id.item_trip_view);
        ll_trfficrote_back = findView(R.id.ll_trfficrote_back);
        locationLl = this.findView(R.id.ll_trfficrote_location);
        lukuangLl = this.findView(R.id.ll_trfficrote_lukuang);
        tv_trfficrote_qiehuan = this.findView(R.id.tv_trfficrote_qiehuan);
        threedLl = findView(R.id.ll_trfficrote_qiehuan);

    }

    @Override
    protected void initListener() {
        // All these views share the single onClick below, which branches on the view id.
        tv_tripfragment_qwbd.setOnClickListener(this);
        tv_tripfragment_yjnc.setOnClickListener(this);
        tv_tripfragment_lksj.setOnClickListener(this);
        tv_tripfragment_yjbd.setOnClickListener(this);
        tv_tripfragment_gzsb.setOnClickListener(this);
        tv_tripfragment_more.setOnClickListener(this);
        tv_tripfragment_map.setOnClickListener(this);
        ll_trfficrote_back.setOnClickListener(this);
        locationLl.setOnClickListener(this);
        lukuangLl.setOnClickListener(this);
        threedLl.setOnClickListener(this);
        // 动画监听
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                itemtripView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_tripfragment_map.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The reverse slide hides the item view at the start, then restores the map button and the
        // bottom panel; the panel needs this because the map click set it GONE before animating.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                itemtripView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_tripfragment_map.setVisibility(View.VISIBLE);
                ll_tripfragment_bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Restores the saved position only when a non-empty address is stored, otherwise it does
     * nothing. The saved address fills the direction text until a road reply replaces it, and the
     * marker and camera steps mirror onLocationChanged.
     */
    private void showLocation() {
        if (!TextUtils.isEmpty(PreferUtils.getString("address", ""))) {
            latitude = PreferUtils.getString("latitude", "");
            longitude = PreferUtils.getString("longitude", "");
            addressName = PreferUtils.getString("address", "");
            mWordCenter = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            tv_tripfragment_dir.setText(addressName);
            // Sends the road query for the saved position and stops the location client if one
            // exists.
            getData();
            // isOpenGPS is shared with onLocationChanged, so whichever position arrives first
            // snaps the camera and later ones only animate.
            if (!isOpenGPS) {
                mMineMaps.setCameraPosition(new CameraPosition.Builder()
                        .target(mWordCenter)
                        .bearing(0)
                        .build());
                isOpenGPS = true;
            }
            // Only one marker exists: it is created once with the icon matching isShows and
            // afterwards just moved.
            if (locationMarker == null) {
                if (isShows) {
                    locationMarker = mMineMaps.addMarker(new MarkerOptions()
                            .position(mWordCenter)
                            .setTitle("当前位置")
                            .setIcon(IconFactory.getInstance(getActivity()).fromResource(R.drawable.ico_location_blue)));
                } else {
                    locationMarker = mMineMaps.addMarker(new MarkerOptions()
                            .position(mWordCenter)
                            .setTitle("当前位置")
                            .setIcon(IconFactory.getInstance(getActivity()).fromResource(R.drawable.ico_location_red)));
                }
            } else {
                locationMarker.setPosition(mWordCenter);
            }
            // Animates to the same center over 1500 ms with bearing 0.
            moveCenter();
        }

    }

    @Override
    protected void initComponent() {
        this.outAnimation = AnimationUtil.moveToViewBottom();
        this.inAnimation = AnimationUtil.moveToViewLocation();
        // maxJiFen defaults to "0", which initProgress turns into a maximum of 1.
        initProgress(PreferUtils.getString("maxJiFen", "0"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tripfragment_qwbd) {
            MobclickAgent.onEvent(getContext(), "Cx_qwbd");
            // Opens a web page inside WeiChartActivity; the params carry the page address, the
            // title, flag "1" and isShare "0".
            List<ParamUtils.NameValue> map = ParamUtils.build().put("url", "https://map.citytraffic.example/traffic_accounts/#/")
                    .put("tv_title_name", "权威避堵")
                    .put("flag", "1")
                    .put("isShare", "0")
                    .create();
            IntentUtils.startAtyWithParams(getActivity(), WeiChartActivity.class, map);
        } else if (id == R.id.tv_tripfragment_yjnc) {
            MobclickAgent.onEvent(getContext(), "Cx_cnc");
            IntentUtils.startAty(getActivity(), MainNuoCheActivity.class);
        } else if (id == R.id.tv_tripfragment_more) {
            MobclickAgent.onEvent(getContext(), "Cx_gd");
            List<ParamUtils.NameValue> param = ParamUtils.build().put("url", "http://map.citytraffic.example:11180/citywx/")
                    .put("tv_title_name", "交通态势")
                    .put("flag", "1")
                    .put("isShare", "0")
                    .create();
            IntentUtils.startAtyWithParams(getActivity(), WeiChartActivity.class, param);
        } else if (id == R.id.tv_tripfragment_lksj) {
            // This entry only shows a toast and opens nothing.
            ToastUtils.custom("暂未开放");
        } else if (id == R.id.tv_tripfragment_yjbd) {
            MobclickAgent.onEvent(getContext(), "Cx_yjbd");
            // Camera-based reports need a logged-in user; otherwise a toast appears and the login
            // screen opens instead.
            if (BaseApplication.isLogin()) {
                // The cameraUploadType string tells CameraActivity which upload flow follows the
                // capture.
                jumpTakePhoto(CameraActivity.class, "AKeyToWallActivity");
            } else {
                ToastUtils.custom("此功能需要您先登录");
                IntentUtils.startAty(getActivity(), LoginNewActivity.class);
            }
        } else if (id == R.id.tv_tripfragment_gzsb) {
            if (BaseApplication.isLogin()) {
                jumpTakePhoto(CameraActivity.class, "FaultUploadActivity");
            } else {
                ToastUtils.custom("此功能需要您先登录");
                IntentUtils.startAty(getActivity(), LoginNewActivity.class);
            }
        } else if (id == R.id.tv_tripfragment_map) {
            MobclickAgent.onEvent(getContext(), "Cx_dt");
            // The panel is hidden at once and animated out; the inAnimation end listener makes it
            // visible again.
            ll_tripfragment_bottom.setVisibility(View.GONE);
            ll_tripfragment_bottom.startAnimation(outAnimation);
        } else if (id == R.id.ll_trfficrote_back) {
            ll_tripfragment_bottom.startAnimation(inAnimation);
        } else if (id == R.id.ll_trfficrote_location) {
            MobclickAgent.onEvent(getContext(), "Cx_dt_dqwz");
            ToastUtils.custom("请稍等，定位中...");
            // With an existing client this recentres and re-queries using the last stored
            // mWordCenter rather than waiting for a new fix; without one it creates and starts a
            // client.
            if (mLocationClient != null) {
                moveCenter();
                getData();
                mMineMaps.getUiSettings().setCompassEnabled(true);
                mMineMaps.getUiSettings().setCompassFadeFacingNorth(false);
            } else {
                initLocation();
            }
        } else if (id == R.id.ll_trfficrote_qiehuan) {
            MobclickAgent.onEvent(getContext(), "Cx_dt_ed");
            // The label shows the current mode: "2D" switches to a 60-degree tilt and relabels to
            // "3D", and any other text returns to a flat view labelled "2D".
            if(tv_trfficrote_qiehuan.getText().toString().equals("2D")){
                mMineMaps.setCameraPosition(new CameraPosition.Builder().tilt(60.0).build());
                tv_trfficrote_qiehuan.setText("3D");
            } else {
                mMineMaps.setCameraPosition(new CameraPosition.Builder().tilt(0.0).build());
                tv_trfficrote_qiehuan.setText("2D");
            }
        } else if (id == R.id.ll_trfficrote_lukuang) {
            MobclickAgent.onEvent(getContext(), "Cx_dt_lk");
            // Flips the map style based on the current isShows value.
            isShowTraffic(!isShows);
        }
    }

    private void jumpTakePhoto(Class<?> targetClass, String cameraUploadType) {
        // All three of camera, audio recording and storage must be granted before the camera
        // screen can open, and SystemUtils.isCameraUseable must also pass.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (SystemUtils.isCameraUseable()) {
                IntentUtils.startAtyWithSingleParam(getContext(), targetClass, "cameraUploadType", cameraUploadType);
            } else {
                ToastUtils.custom("请于设置-权限管理中心，打开此应用相机、录音、定位等权限");
            }
        } else {
            // The request also asks for fine location. The camera screen is not opened afterwards,
            // so the user has to tap again once permissions are granted.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,}, TAKE_PHOTO_REQUEST_CODE);
        }

    }

    /**
     * Caches the LocationManager only once; initGPS uses it to detect whether the GPS provider is
     * off.
     */
    private void initLantaRioView(View inflate) {
        mMapView = inflate.findViewById(R.id.maptrip);
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        }

    }

    private void initLantaRio(Bundle savedInstanceState) {
        // The MapView gets the fragment's onCreate state here; the map object itself arrives later
        // through getMapAsync.
        mMapView.onCreate(savedInstanceState);
        Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.my_point64);
        icon= IconFactory.recreate("my", bmp);
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(LantaRio lantaRio) {
                mMineMaps = lantaRio;
                mMineMaps.getUiSettings().setLogoEnabled(false);
                mMineMaps.getUiSettings().setCompassEnabled(true);
                mMineMaps.getUiSettings().setCompassFadeFacingNorth(false);
                mMineMaps.getUiSettings().setCompassMargins(0, 100, 50, 0);
                mMineMaps.getUiSettings().setAttributionEnabled(false);

                // Starting camera at a fixed coordinate and zoom 15.5, shown until a saved or live
                // position replaces it.
                mMineMaps.setCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(34.259432, 108.947048))
                        .zoom(15.5)
                        .tilt(0.0)
                        .bearing(0.0)
                        .build());
                // Zoom is clamped to the 10–17 range, which contains the 15.5 starting zoom.
                mMineMaps.setMaxZoomPreference(17.0);
                mMineMaps.setMinZoomPreference(10.0);
                mMineMaps.setAllowConcurrentMultipleOpenInfoWindows(false);
                // These three calls sit inside the callback because they all need mMineMaps to be
                // assigned.
                showTraffic();
                initLocation();
                // The saved position is drawn right away, while live fixes arrive later through
                // onLocationChanged.
                showLocation();
            }
        });
    }

    /**
     * Called once from onMapReady; later toggles in isShowTraffic swap the map style and leave
     * this overlay object alone.
     */
    private void showTraffic(){
        // 道路数据服务
        mTrafficShow = new TrafficShow(BaseApplication.getInstance(), mMineMaps, mMapView);
        // 设置道路的拥挤程度阈值
        mTrafficShow.setTrfficRote(60);
        // 控制图上道路扩展数据的显示，false为隐藏，true为显示
        mTrafficShow.showTraffic(true);
        // 控制mapview是否绘制地图
        mMapView.setRepaint(true);
    }

    /**
     * Changes the style URL, marker icon, menu background and isShows together so they stay
     * consistent: blue icon and gray background when true, red icon and normal background when
     * false.
     */
    private void isShowTraffic(boolean isShow){
        if(isShow){
            mMapView.setStyleUrl("https://map.citytraffic.example/service/solu/style/id/3473");
            // The marker can still be null if the toggle is tapped before any position arrives.
            if (locationMarker != null) {
                locationMarker.setIcon(IconFactory.getInstance(getActivity()).fromResource(R.drawable.ico_location_blue));
            }
            ll_trfficrote_btnbg.setBackgroundResource(R.drawable.bg_trafficrote_menu_gray);
            isShows = true;
        } else {
            mMapView.setStyleUrl("https://map.citytraffic.example/service/solu/style/id/3475");
            if (locationMarker != null) {
                locationMarker.setIcon(IconFactory.getInstance(getActivity()).fromResource(R.drawable.ico_location_red));
            }
            ll_trfficrote_btnbg.setBackgroundResource(R.drawable.bg_trafficrote_menu);
            isShows = false;
        }
    }

    /**
     * First checks GPS, which may show a dialog, then builds the client with this fragment as
     * listener. The GPS scan span is 15 000 ms, the GPS expiry 1500, and the network scan span
     * 3000 ms.
     */
    private void initLocation() {
        initGPS();
        try {
            mLocationClient = new LocationClient(getActivity(), "YOUR_MAPBAR_LOCATION_KEY", this);
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");
            LocationClientOption option = new LocationClientOption();
            TripFragment.priority = 273;
            option.setPriority(TripFragment.priority);
            option.setScanSpanGPS(15 * 1000);
            option.setGpsExpire(1500);
            option.setScanSpanNetWork(3000);
            mLocationClient.setOption(option);
            option.setResultType(2);
            mLocationClient.addListener(this);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGPS() {
        // The dialog appears only when the manager exists and the GPS provider is disabled; the
        // location client is started either way.
        if (mLocationManager != null && !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DialogUtils.showLocationGpsDialog(TripFragment.this);
        }
    }

    private int mLocationCount = 0;
    private Marker locationMarker;
    @Override
    public void onLocationChanged(Location location) {
        // mLocationCount counts fixes only while isOpen is true.
        if (isOpen) {
            mLocationCount++;
        }
        // A null location is ignored. The coordinates are stored as strings and then parsed back,
        // because getData sends the strings.
        if(location != null) {
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
            mWordCenter = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // getData stops the location client, so a started client normally delivers one fix;
            // onResume restarts it when isStarted reports false.
            getData();
            if (!isOpenGPS) {
                mMineMaps.setCameraPosition(new CameraPosition.Builder()
                                                        .target(mWordCenter)
                                                        .bearing(0)
                                                        .build());
                isOpenGPS = true;
            }
            if (locationMarker == null) {
                if (isShows) {
                    locationMarker = mMineMaps.addMarker(new MarkerOptions()
                            .position(mWordCenter)
                            .setTitle("当前位置")
                            .setIcon(IconFactory.getInstance(getActivity()).fromResource(R.drawable.ico_location_blue)));
                } else {
                    locationMarker = mMineMaps.addMarker(new MarkerOptions()
                            .position(mWordCenter)
                            .setTitle("当前位置")
                            .setIcon(IconFactory.getInstance(getActivity()).fromResource(R.drawable.ico_location_red)));
                }
            } else {
                locationMarker.setPosition(mWordCenter);
            }
            moveCenter();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Needs both mMineMaps and mWordCenter to be set; the camera animates there over 1500 ms and
     * resets the bearing to north.
     */
    private void moveCenter() {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(mWordCenter)
                .bearing(0)
                .build();
        mMineMaps.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1500);
    }

    private void getData() {
        // Without a position there is nothing to query, and the location client keeps running.
        if (mWordCenter == null) return;
        if(mLocationClient != null){
            mLocationClient.stop();
        }
        // Longitude comes first: longitude "116.4" and latitude "39.9" are sent as "116.4,39.9".
        // The fragment itself is passed as the callback target.
        ProxyUtils.getHttpProxy().lonMap(this, longitude + "," + latitude);
    }

    /**
     * Status "0001" is treated as failure: a toast appears and the panel keeps its old values.
     */
    protected void refreshData(TripInfoBean data) {
        if (data.getData().getStatus().equals("0001")) {
            ToastUtils.custom("获取道路信息失败，请您重新获取");
            return;
        }
        String showTpi = data.getData().getTpi();
        String showSpeed = data.getData().getSpeed();
        tv_tripfragment_dir.setText(data.getData().getRoadname() + data.getData().getDir() + "方向");
        // Only the displayed TPI text is cut to three characters, so "3.4567" shows as "3.4" while
        // the bands below use the full 3.4567.
        tv_tripfragment_tpi.setText(showTpi.length() > 3 ? showTpi.substring(0, 3) : showTpi);
        tv_tripfragment_speed.setText(showSpeed);
        // Bands are (0,2] 畅通 at size 22, then (2,4], (4,6] and (6,8] at size 18, and above 8 严重拥堵.
        // For example, TPI 5.0 gives 轻度拥堵 in #f0b71c. A TPI of 0 or less leaves the label
        // unchanged.
        if (Double.valueOf(showTpi) > 0 && Double.valueOf(showTpi) <= 2) {
            tv_tripfragment_info.setText("畅通");
            tv_tripfragment_info.setTextColor(Color.parseColor("#1dbe83"));
            tv_tripfragment_info.setTextSize(22);
        } else if (Double.valueOf(showTpi) > 2 && Double.valueOf(showTpi) <= 4) {
            tv_tripfragment_info.setText("基本畅通");
            tv_tripfragment_info.setTextColor(Color.parseColor("#068a5a"));
            tv_tripfragment_info.setTextSize(18);
        }else if (Double.valueOf(showTpi) > 4 && Double.valueOf(showTpi) <= 6) {
            tv_tripfragment_info.setText("轻度拥堵");
            tv_tripfragment_info.setTextColor(Color.parseColor("#f0b71c"));
            tv_tripfragment_info.setTextSize(18);
        }else if (Double.valueOf(showTpi) > 6 && Double.valueOf(showTpi) <= 8) {
            tv_tripfragment_info.setText("中度拥堵");
            tv_tripfragment_info.setTextColor(Color.parseColor("#e7641d"));
            tv_tripfragment_info.setTextSize(18);
        }else if (Double.valueOf(showTpi) > 8 ) {
            tv_tripfragment_info.setText("严重拥堵");
            tv_tripfragment_info.setTextColor(Color.parseColor("#d50000"));
            tv_tripfragment_info.setTextSize(18);
        }
    }

    private void initProgress(String Scores) {

        Float ratio;
        // Zero is raised to 1 so the ratio below never divides by zero.
        int maxProgress = Integer.valueOf(Scores);

        if (maxProgress == 0) {
            maxProgress = 1;
        }
        progressTrafficPoints.setMax(PROGRESS_GRAIN);
        Float jifen = (float)Integer.valueOf(PreferUtils.getString("civilizationPoint","0"));


        // Float division: with a maximum of 200 and 30 points the ratio is 0.15.
        ratio = jifen / maxProgress;

        int showPrgress;

        // 积分占比低于四分之一时按四分之一显示
        if (ratio > 0 && ratio < 0.25) {
            showPrgress = Math.round(maxProgress * 0.25f);
        } else {
            showPrgress = jifen.intValue();
        }

        // Sent as {maximum, shown value, actual points}; uiHandle displays the actual points as
        // text and animates using the other two.
        int[] ints = {maxProgress, showPrgress, jifen.intValue()};
        uiHandle.sendMessage(uiHandle.obtainMessage(PROGRESS_TRAFFIC_START, ints));

    }

    @Override
    public void onAuthResult(boolean b, String s) {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there.
     */
    private Handler uiHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 路况点亮进度
                case PROGRESS_TRAFFIC_START: {
                    int[] obj = (int[]) msg.obj;
                    tvTrafficPoints.setText(String.valueOf(obj[2]));
                    // caculateNum receives the shown value first and the maximum second, and its
                    // result goes to the throttled bar refresh.
                    refreshProgressBar(progressTrafficPoints, animation.caculateNum(obj[1], obj[0]));
                    break;
                }
                default:
                    break;

            }
        }
    };

    private void refreshProgressBar(final ProgressBar progressBar, final int num) {
        // 如果是0 直接设置
        if (num == 0) {
            progressBar.setProgress(num);
            return;
        }

        // 控制开始次数，判断是否在规定时间内多次请求开始
        if (lastRefreshTime != 0 && System.currentTimeMillis() - lastRefreshTime < 1600) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        // The stepping runs on the shared BootbarBusinessFragment pool, and each value reported by
        // animation.action is passed to setProgress.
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

    @Override
    public void onResume() {
        super.onResume();
        // Restarts a client that getData or onDestroy stopped, so returning to the screen brings
        // in a fresh fix.
        if(mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.reStart();
        }
        // Forwards resume to the MapView and shows the network status through NetUtils.
        mMapView.onResume();
        NetUtils.getInstance().setContext(getContext()).show();
    }

    @Override
    public void onPause() {
        // The MapView pauses before the fragment's own pause.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The location client is stopped and the map view destroyed before the base class tears
        // down, and the timer is cancelled and cleared.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the bar is rebuilt from the current preference
        // values, and refreshProgressBar's 1600 ms throttle limits rapid repeats.
        if (!hidden) {
            initProgress(PreferUtils.getString("maxJiFen", "0"));
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        // Only the message is shown. errorCode and refreshMethod are ignored.
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

}
