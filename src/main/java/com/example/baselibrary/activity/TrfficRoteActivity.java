/*
 * Shows a map screen with live traffic, the device position and optional event markers requested
 * from a server. onCreate registers a finish receiver, inflates the layout through the base class,
 * then gets the map asynchronously; once the map is ready it sets up the camera, listeners and
 * traffic layer and starts location updates. Fixes arrive in onLocationChanged, which stores the
 * latest centre and moves a position marker. The popup's check boxes set the shared type field
 * before asyncRetrive, and requsetSuccess reads that same field to pick the marker list to fill.
 * Each marker title starts with a one-character kind that the info window code strips off or
 * branches on.
 */
package com.example.baselibrary.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.RoteMarkerBean;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.mapbar.android.location.LocationClient;
import com.mapbar.android.location.LocationClientOption;
import com.mapbar.android.location.QFAuthResultListener;
import com.lantario.minemapsdk.annotations.Icon;
import com.lantario.minemapsdk.annotations.IconFactory;
import com.lantario.minemapsdk.annotations.Marker;
import com.lantario.minemapsdk.annotations.MarkerOptions;
import com.lantario.minemapsdk.annotations.MarkerView;
import com.lantario.minemapsdk.annotations.MarkerViewOptions;
import com.lantario.minemapsdk.camera.CameraPosition;
import com.lantario.minemapsdk.camera.CameraUpdateFactory;
import com.lantario.minemapsdk.commons.utils.TextUtils;
import com.lantario.minemapsdk.geometry.LatLng;
import com.lantario.minemapsdk.maps.MapView;
import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.maps.OnMapReadyCallback;
import com.lantario.query.Route;
import com.lantario.query.RouteParams;
import com.minemaptool.traffic.TrafficShow;

import java.util.ArrayList;
import java.util.List;

public class TrfficRoteActivity extends BaseActivity implements View.OnClickListener, LocationListener, QFAuthResultListener, LantaRio.OnMarkerClickListener, LantaRio.InfoWindowAdapter, LantaRio.OnInfoWindowClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
     * screen.
     */
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myReceiver = new MyReceiver();
        // The action string must match the one MyReceiver compares against, or the broadcast is
        // never delivered here.
        IntentFilter filter = new IntentFilter("finish ui broadcast");
        registerReceiver(myReceiver,filter);

        // Must run before initLantaRioView, which looks up the map view inside this layout.
        super.onCreateView(R.layout.activity_new_trfficrote);
        initLantaRioView();
        // Passes the saved state on to MapView.onCreate; the map itself only becomes usable later,
        // in onMapReady.
        initLantaRio(savedInstanceState);
    }

    private MapView mMapView;
    private LantaRio mMineMaps;
    private LinearLayout locationLl;//定位
    private LinearLayout lukuangLl;//路况
    private LinearLayout threedLl;//3D

    private ImageView iv_trfficrote_event;//事件

    private TextView tv_trfficrote_qiehuan;
    /**
     * Flipped only by isShowTraffic, so each tap on the traffic button asks for the style opposite
     * to the current one.
     */
    private boolean isShows = false;//false不显示路况 true显示

    /**
     * Stays null until the first non-null fix reaches onLocationChanged; moveCenter targets it.
     */
    private LatLng mWordCenter;//记录中心点
    private TrafficShow mTrafficShow;

    private LocationListener mLocationListener;//定位的因为实现是 LocationListener，
    private LocationManager mLocationManager;

    private Route route;
    private RouteParams params;

    //定位需要的参数
    private static final String LOCATION_KEY = "YOUR_MAPBAR_LOCATION_KEY";
    private static int priority;

    //一键报堵、电子警察、占道施工
    private PopupWindow eventPop;
    private CheckBox rb_yijianbaodu;
    private CheckBox rb_dianzijingcha;
    private CheckBox rb_zhandaoshigong;

    /**
     * Markers added for event kind "0"; removed from the map and cleared when that box is
     * unchecked.
     */
    ArrayList<Marker> yjbdList = new ArrayList<>();
    /**
     * Markers added for event kind "1", handled the same way as yjbdList.
     */
    ArrayList<Marker> sgzdList = new ArrayList<>();
    private Marker mMarker;

    private List<RoteMarkerBean.RoteMarkerEntity> ydata = new ArrayList<>();
    private List<RoteMarkerBean.RoteSGMarkerEntity> sdata = new ArrayList<>();
    /**
     * Selects the event set: "0" for the one-key jam reports, "1" for road-occupying works. It is
     * written by the check box listeners and read by both asyncRetrive and requsetSuccess.
     */
    private String type = "0";

    private boolean isOpen = false;
    /**
     * Appends the reply's data to the matching list and draws markers for it. With type "1",
     * getData1 is read and setmMarkerzdsg runs; any other type value leaves the reply unused.
     */
    protected void requsetSuccess(RoteMarkerBean roteMarkerBean) {
        if (type.equals("0")){
            ydata.addAll(roteMarkerBean.getData());
            setmMarkeryjbd(roteMarkerBean.getData());
        }else if(type.equals("1")){
            sdata.addAll(roteMarkerBean.getData1());
            setmMarkerzdsg(roteMarkerBean.getData1());
        }
    }


    /**
     * 地图状态切换标记
     */
    private boolean mapFlag = true;

    @Override
    protected void findWidgets() {
        locationLl = findView(R.id.ll_trfficrote_location);
        lukuangLl = findView(R.id.ll_trfficrote_lukuang);
        iv_trfficrote_event = findView(R.id.iv_trfficrote_event);
        tv_trfficrote_qiehuan = findView(R.id.tv_trfficrote_qiehuan);
        threedLl = findView(R.id.ll_trfficrote_qiehuan);
    }

    @Override
    protected void initComponent() {
        // Asks for storage and fine location together when either is missing, using request code
        // 1.
        if (ContextCompat.checkSelfPermission(TrfficRoteActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(TrfficRoteActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(TrfficRoteActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,}, 1);
        }
    }

    @Override
    protected void initListener() {
        iv_trfficrote_event.setOnClickListener(this);
        locationLl.setOnClickListener(this);
        lukuangLl.setOnClickListener(this);
        threedLl.setOnClickListener(this);
    }

    /**
     * False until the first fix has moved the camera; after that, fixes move only the position
     * marker.
     */
    private boolean isOpenGPS = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // On a CheckBox the toggle and its checked-change listener run before this click handler,
        // so these branches only need to close the popup.
        if (id == R.id.rb_yijianbaodu) {//一键报堵
            eventPop.dismiss();
        } else if (id == R.id.rb_dianzijingcha) {//电子警察
            // The electronic-police box is unchecked at once, so it never stays selected.
            rb_dianzijingcha.setChecked(false);
            eventPop.dismiss();
        } else if (id == R.id.rb_zhandaoshigong) {//占道施工
            eventPop.dismiss();
        } else if (id == R.id.ll_trfficrote_location) {//定位
            ToastUtils.custom("请稍等，定位中...");
            // Once a client exists, the tap animates to the last stored fix; otherwise it starts
            // location first.
            if (mLocationClient != null) {
                moveCenter();
                mMineMaps.getUiSettings().setCompassEnabled(true);
                mMineMaps.getUiSettings().setCompassFadeFacingNorth(false);

            } else {
                initLocation();
            }
        } else if (id == R.id.ll_trfficrote_qiehuan) {//3D切换
            // The label names the current mode: from "2D" the camera tilts to 60 and the label
            // becomes "3D", and from "3D" it returns to tilt 0.
            if (tv_trfficrote_qiehuan.getText().toString().equals("2D")) {
                mMineMaps.setCameraPosition(new CameraPosition.Builder()
                        .tilt(60)
                        .build());
                tv_trfficrote_qiehuan.setText("3D");
            } else {
                mMineMaps.setCameraPosition(new CameraPosition.Builder()
                        .tilt(0)
                        .build());
                tv_trfficrote_qiehuan.setText("2D");
            }
        } else if (id == R.id.ll_trfficrote_lukuang) {//路况
            //切换路况显示
            isShowTraffic(!isShows);
        } else if (id == R.id.iv_trfficrote_event) {//事件
            // Nulling the popup after dismissing it means the next tap inflates a new one with
            // fresh check boxes and listeners.
            if (eventPop != null && eventPop.isShowing()) {
                eventPop.dismiss();
                eventPop = null;
            } else {
                showEventPop(iv_trfficrote_event);
            }
        }
    }


    private void initLantaRioView() {
        mMapView = findViewById(R.id.maptrfficrote);
        // The activity itself serves as the listener; the system LocationManager below is only
        // used to check whether GPS is enabled.
        mLocationListener = this;
        // 这里用于启动定位监听器,实际定位都是靠mLocationClient
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
    }

    private void initLantaRio(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);

        // Built before the map is ready, since it only needs the app resources.
        icon = IconFactory.recreate("my", BitmapFactory.decodeResource(getResources(), R.drawable.my_point64));
        // mMineMaps stays null until this callback runs.
        mMapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(LantaRio lantaRio) {
                mMineMaps = lantaRio;
                mMineMaps.getUiSettings().setLogoEnabled(false);
                mMineMaps.getUiSettings().setCompassEnabled(true);
                mMineMaps.getUiSettings().setCompassFadeFacingNorth(false);
                mMineMaps.getUiSettings().setCompassMargins(0, 100, 50, 0);
                mMineMaps.getUiSettings().setAttributionEnabled(false);


                // Starts at fixed coordinates at zoom 15.5, which lies inside the 10 to 17 bounds
                // set just below.
                mMineMaps.setCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(34.257156, 108.958261))
                        .zoom(15.5)
                        .tilt(0)
                        .bearing(0)
                        .build());

                mMineMaps.setMaxZoomPreference(17);
                mMineMaps.setMinZoomPreference(10);
                mMineMaps.setOnMarkerClickListener(TrfficRoteActivity.this);
                // Opening one info window closes any other that is open.
                mMineMaps.setAllowConcurrentMultipleOpenInfoWindows(false);
                mMineMaps.setInfoWindowAdapter(TrfficRoteActivity.this);
                mMineMaps.setOnInfoWindowClickListener(TrfficRoteActivity.this);

                //路况
                showTraffic();

                //定位
                // Unless a tap on locate before the map was ready has started it already.
                if (mLocationClient == null) {
                    // Prevents a second client when a tap on the locate button already created
                    // one.
                    initLocation();
                }
            }
        });
    }


    /**
     * 显示路况
     */
    private void showTraffic() {
        // The traffic helper needs the activity, the map and its view; it is built only after the
        // map is ready.
        mTrafficShow = new TrafficShow(this, mMineMaps, mMapView);
        mTrafficShow.setTrfficRote(60);
        mTrafficShow.showTraffic(false);
        // Keeps the map redrawing all the time, so traffic updates show without user interaction.
        mMapView.setRepaint(true);//设置实时刷新
    }

    /**
     * 是否显示路况
     *
     * @param isShowTraffic
     */
    private void isShowTraffic(boolean isShowTraffic) {
        // Switches the whole map style between two remote styles and records the choice in
        // isShows.
        if (isShowTraffic) {
            mMapView.setStyleUrl("http://minedata.cn/service/solu/style/id/1405");
            isShows = true;
        } else {
            mMapView.setStyleUrl("http://minedata.cn/service/solu/style/id/3416");
            isShows = false;
        }
    }

    /**
     * 初始化导航并定位
     */
    private void initLocation() {
        // Only prompts when GPS is off; the client below is created whatever the user chooses.
        initGPS();

        try {
            // The activity is passed as the auth result listener; onAuthResult receives that
            // callback.
            mLocationClient = new LocationClient(this, LOCATION_KEY, this);
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");
            LocationClientOption option = new LocationClientOption();
            priority = 17;
            option.setPriority(17);
            // Intervals are in milliseconds: a fix every 3000 ms from GPS and every 3000 ms from
            // the network.
            option.setScanSpanGPS(3000);// 设置GPS下的定位时间间隔
            option.setGpsExpire(1500);
            option.setScanSpanNetWork(3000);// 设置网络定位的时间间隔
            mLocationClient.setOption(option);
            option.setResultType(2);
            // Routes fixes to onLocationChanged.
            mLocationClient.addListener(this);
            mLocationClient.start();
        } catch (Exception e) {
            // Any failure while creating or starting the client is only logged, and the screen
            // stays without location updates.
            e.printStackTrace();        }
    }

    /**
     * 引导布局跳转 去设置GPS开关
     */
    private void initGPS() {
        // The dialog appears only when the GPS provider is disabled; the positive button opens the
        // system location settings.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(TrfficRoteActivity.this)
                    .setMessage("请在【设置】中开启定位功能")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }


    private int mLocationCount = 0;

    @Override
    public void onLocationChanged(Location location) {

        // The count grows only while isOpen is true.
        if (isOpen) {
            mLocationCount++;
        }


        if (location != null) {
            //地图跟随定位
            mWordCenter = new LatLng(location.getLatitude(), location.getLongitude());
            // The first non-null fix re-centres the camera facing north, once; later fixes leave
            // the camera to the user.
            if (!isOpenGPS) {
                mMineMaps.setCameraPosition(new CameraPosition.Builder().
                        target(mWordCenter).
                        bearing(0).
                        build());
                isOpenGPS = true;
            }

            // The marker is created on the first fix and moved on later ones, so at most one
            // position marker exists.
            if (locationMarker == null) {
                locationMarker = mMineMaps.addMarker(new MarkerOptions().position(mWordCenter).setTitle("当前位置").setIcon(IconFactory
                        .getInstance(TrfficRoteActivity.this).fromResource(R.drawable.ic_location)));
            } else {
                locationMarker.setPosition(mWordCenter);
            }

        }
    }

    private Marker locationMarker;

    /**
     * 相机动画
     */
    private void moveCenter() {
        // Keeps the current zoom and tilt and only re-targets the centre and bearing, animating
        // over 1500 ms.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(mWordCenter) // Sets the new camera position
                .bearing(0) // Sets the orientation of the camera to north
                .build(); // Creates a CameraPosition from the builder
        mMineMaps.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1500);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity, the mirror of onResume's order.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After the map and activity teardown, location is stopped and the fields are cleared so
        // nothing keeps the activity alive.
        mMapView.onDestroy();
        super.onDestroy();
        //销毁定位
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = null;
        mLocationListener = null;
        mLocationManager = null;

        // Pairs with the registration in onCreate.
        if(myReceiver!=null){
            unregisterReceiver(myReceiver);
        }
    }

    private LocationClient mLocationClient;

    @Override
    protected void asyncRetrive() {
        // Only requests while the popup exists, and the current type picks which event set the
        // server returns.
        if (eventPop != null) ProxyUtils.getHttpProxy().roadinformation(this, type);
    }

    /**
     * Location auth results and provider state changes are received but not acted on.
     */
    @Override
    public void onAuthResult(boolean b, String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Coordinates come as strings and go through Double.parseDouble, so a non-numeric value throws
     * NumberFormatException. The title carries kind "0" before the problem text, and the snippet
     * joins the three image fields with commas, e.g. "a,b,c".
     */
    private void setmMarkeryjbd(List<RoteMarkerBean.RoteMarkerEntity> data) {

        for (int i = 0; i < data.size(); i++) {
            MarkerViewOptions markerViewOptions = new MarkerViewOptions()
                    .position(new LatLng(Double.parseDouble(data.get(i).getLat()),
                            Double.parseDouble(data.get(i).getLon())))
                    .icon(IconFactory.getInstance(TrfficRoteActivity.this).fromResource(R.drawable.icon_marker))
                    .title("0" + data.get(i).getProblem())
                    .snippet(data.get(i).getImg1() + "," + data.get(i).getImg2() + "," + data.get(i).getImg3());
            MarkerView mMarker = mMineMaps
                    .addMarker(markerViewOptions);
            // Added markers start with their info window closed; it opens on tap.
            mMarker.hideInfoWindow();
            yjbdList.add(mMarker);
        }
    }

    /**
     * The position string is "longitude,latitude": for "x,y", index 1 gives the latitude and index
     * 0 the longitude. Start and end times are read as eight digits, so "12345678" becomes
     * "1234-56-78", and a shorter string throws StringIndexOutOfBoundsException. The title carries
     * kind "1" before the purpose.
     */
    private void setmMarkerzdsg(List<RoteMarkerBean.RoteSGMarkerEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            MarkerViewOptions markerViewOptions = new MarkerViewOptions()
                    .position(new LatLng(Double.parseDouble(data.get(i).getPosition().split(",")[1]),
                            Double.parseDouble(data.get(i).getPosition().split(",")[0])))
                    .icon(IconFactory.getInstance(TrfficRoteActivity.this).fromResource(R.drawable.icon_marker_sgzd))
                    .snippet(data.get(i).getArea() + data.get(i).getLocation() + "路段," + data.get(i).getPurpose() + "从"
                            + data.get(i).getStime().substring(0, 4) + "-"
                            + data.get(i).getStime().substring(4, 6) + "-"
                            + data.get(i).getStime().substring(6, 8)
                            + "至" + data.get(i).getEtime().substring(0, 4) + "-"
                            + data.get(i).getEtime().substring(4, 6) + "-"
                            + data.get(i).getEtime().substring(6, 8) + "完成")
                    .title("1" + data.get(i).getPurpose());
            MarkerView mzdMarker = mMineMaps
                    .addMarker(markerViewOptions);
            mzdMarker.hideInfoWindow();


            sgzdList.add(mzdMarker);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false leaves the map's default click handling in place, which opens the info
        // window via getInfoWindow.
        return false;
    }

    private void showEventPop(View view) {
        // A view is inflated on every call, but only the first becomes the popup's content; later
        // calls measure a fresh copy of the same layout.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_trfficrote_event, null);
        if (eventPop == null) {
            eventPop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initEventPopListener(v);
        }
        eventPop.setFocusable(true);
        eventPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        eventPop.setOutsideTouchable(true);
        eventPop.setAnimationStyle(android.R.style.Animation_InputMethod);
        //测量view的宽高
        v.measure(0, 0);
        int width = v.getMeasuredWidth();
        int higth = v.getMeasuredHeight();
        final int[] position = new int[2];
        //获取view在屏幕中的绝对位置
        view.getLocationOnScreen(position);
        // With Gravity.RIGHT the x offset is measured from the right edge, so the popup sits near
        // the right side, just below the anchor's height.
        eventPop.showAtLocation(view, Gravity.RIGHT, position[0] + width + view.getWidth(), higth + view.getHeight());
    }

    private void initEventPopListener(View v) {
        rb_yijianbaodu = v.findViewById(R.id.rb_yijianbaodu);
        rb_dianzijingcha = v.findViewById(R.id.rb_dianzijingcha);
        rb_zhandaoshigong = v.findViewById(R.id.rb_zhandaoshigong);

        rb_yijianbaodu.setOnClickListener(this);
        rb_dianzijingcha.setOnClickListener(this);
        rb_zhandaoshigong.setOnClickListener(this);

        rb_yijianbaodu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking sets type "0" and fetches that set; unchecking removes its markers and
                // clears both its marker and data lists.
                if (rb_yijianbaodu.isChecked()) {
                    type = "0";
                    asyncRetrive();
                    // Setting the state it already has fires no new checked-change event, so this
                    // does not loop.
                    rb_yijianbaodu.setChecked(true);

                } else {
                    removeMarker(yjbdList);
                    ydata.clear();
                    yjbdList.clear();
                    rb_yijianbaodu.setChecked(false);
                }
            }
        });

        rb_zhandaoshigong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Same pattern as the jam box, for type "1" and its lists.
                if (rb_zhandaoshigong.isChecked()) {
                    type = "1";
                    asyncRetrive();
                    rb_zhandaoshigong.setChecked(true);

                } else {
                    removeMarker(sgzdList);
                    sdata.clear();
                    sgzdList.clear();
                    rb_zhandaoshigong.setChecked(false);
                }
            }
        });

    }

    private void removeMarker(ArrayList<Marker> markers) {
        // Empty lists return at once; otherwise each marker is removed from the map, while the
        // list itself is cleared by the caller.
        if (markers.size() == 0) return;
        for (int i = 0; i < markers.size(); i++) {
            mMineMaps.removeMarker(markers.get(i));
        }
    }

    Icon icon;

    @Override
    public View getInfoWindow(Marker marker) {
        //无需展示则隐藏
        if (TextUtils.isEmpty(marker.getSnippet())) {
            marker.hideInfoWindow();
        } else {
            View v = LayoutInflater.from(this).inflate(R.layout.item_map_infowindow_yjbd, null);
            // Drops the kind prefix. Example: "0Jam!" shows "Jam!".
            String title = marker.getTitle().substring(1);
            ((TextView) v.findViewById(R.id.tv_map_infowindow)).setText(title);
            return v;
        }
        return null;
    }

    @Override
    public boolean onInfoWindowClick(Marker marker) {
        //无需展示则隐藏
        if (TextUtils.isEmpty(marker.getSnippet())) {
            marker.hideInfoWindow();
            return true;
        } else {
            // The title's first character picks the kind and the rest is the text to show.
            // Example: title "1Repair" gives kind "1" and text "Repair".
            String title = marker.getTitle().substring(1);
            String snippet = marker.getSnippet();
            String kind = marker.getTitle().substring(0, 1);

            if (kind.equals("0")) {
                // Kind "0" opens LookYDActivity with the problem text and the comma-joined image
                // list.
                IntentUtils.startAtyWithParams(this, LookYDActivity.class, ParamUtils.build()
                        .put("problem", title)
                        .put("imgs", snippet)
                        .create());
            } else if (kind.equals("1")) {
                // Kind "1" shows a dialog built from the snippet.
                DialogUtils.showTrffficZDSGDialog(this, snippet,kind);
            }

        }
        return false;
    }


    /**
     * Inner class, so finish() closes the enclosing activity when the matching broadcast arrives.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("finish ui broadcast".equals(action)){
                //结束该界面
                finish();
            }
        }
    }
}
