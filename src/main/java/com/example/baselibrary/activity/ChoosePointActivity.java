/*
 * Lets the user pick a start and an end place, draws a driving route between them on the map and
 * saves that route to the server. Each place comes back from GeocoderSearchActivity as a name and
 * a "lng,lat" string, which sets a text label, a marker and startPoint or endPoint. Once an end
 * arrives while a start is set, getRoute builds a Route whose onRoute callback draws the first
 * result and turns its segments into roadStr through getAllRoad. save sends both places, roadStr
 * and roadType, and requestSuccess stores roadStr and closes the screen. Map-dependent work
 * (traffic, location) starts only after the asynchronous map-ready callback has set mLantaRio.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.mapbar.android.location.LocationClient;
import com.mapbar.android.location.LocationClientOption;
import com.mapbar.android.location.QFAuthResultListener;
import com.lantario.base.Point;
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
import com.lantario.query.Route;
import com.lantario.query.RouteParams;
import com.lantario.query.bean.RouteItem;
import com.lantario.query.bean.RouteSegmt;
import com.minemaptool.traffic.TrafficShow;

import java.util.List;

public class ChoosePointActivity extends BaseActivity implements View.OnClickListener, LocationListener ,QFAuthResultListener, Route.Listener {

    private RadioGroup rg_choosepoint_type;
    private LinearLayout ll_choosepoint_end,ll_choosepoint_start;
    private TextView tv_choosepoint_end,tv_choosepoint_start;
    private LinearLayout ll_choosepoint_save;

    /**
     * Comma-joined "road=direction" list built by getAllRoad in onRoute; save refuses to send
     * while it is empty.
     */
    private String roadStr;
    /**
     * Raw "lng,lat" string from the search result, longitude first; endPoint below uses the same
     * format.
     */
    private String startPoint;
    private String endPoint;
    /**
     * 0, 1 or 2 from the radio group. getRoute turns it into the route cost model, so it only
     * affects routes computed after it changes.
     */
    private int roadType=0;

    private MapView mMapView;
    private LantaRio mLantaRio;
    private Marker startMarker;
    private Marker endMarker;
    Icon icon;
    private RouteParams params;
    private Route route;
    private boolean isOpen = false;
    private boolean mapFlag = true;
    private boolean isOpenGPS = false;
    private int mLocationCount=0;
    private LatLng mWordCenter;
    private LocationClient mLocationClient;
    private TrafficShow mTrafficShow;
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private MyReceiver myReceiver;
    private static int priority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any broadcast with this action string closes the screen; the receiver stays registered
        // until onDestroy.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter("finish ui broadcast");
        registerReceiver(myReceiver, filter);
        // initLantaRioView looks up R.id.mapindex, so the layout has to be set before it runs.
        super.onCreateView(R.layout.activity_choosepoint);
        initLantaRioView();
        initLantaRio(savedInstanceState);
    }

    @Override
    protected void findWidgets() {
        rg_choosepoint_type = findView(R.id.rg_choosepoint_type);
        ll_choosepoint_end = findView(R.id.ll_choosepoint_end);
        ll_choosepoint_start = findView(R.id.ll_choosepoint_start);
        tv_choosepoint_end = findView(R.id.tv_choosepoint_end);
        tv_choosepoint_start = findView(R.id.tv_choosepoint_start);
        ll_choosepoint_save = findView(R.id.ll_choosepoint_save);

    }

    @Override
    protected void initListener() {
        ll_choosepoint_end.setOnClickListener(ChoosePointActivity.this);
        ll_choosepoint_start.setOnClickListener(ChoosePointActivity.this);
        ll_choosepoint_save.setOnClickListener(ChoosePointActivity.this);
        rg_choosepoint_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // rb_choosepoint_time sets 0, rb_choosepoint_lucheng sets 1 and
                // rb_choosepoint_jingji sets 2; any other id leaves roadType unchanged.
                if (checkedId == R.id.rb_choosepoint_time) {
                    roadType = 0;
                } else if (checkedId == R.id.rb_choosepoint_lucheng) {
                    roadType = 1;
                } else if (checkedId == R.id.rb_choosepoint_jingji) {
                    roadType =2;
                }
            }
        });
    }

    @Override
    protected void initComponent() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_choosepoint_end) {
            // Request codes 802 (end) and 801 (start) tell onActivityResult which point the search
            // result fills.
            IntentUtils.startAtyForResult(this,GeocoderSearchActivity.class,802);
        } else if (id == R.id.ll_choosepoint_start) {
            IntentUtils.startAtyForResult(this,GeocoderSearchActivity.class,801);
        } else if (id == R.id.ll_choosepoint_save) {
            save();
        }
    }
    private void save(){
        // Points go as the raw "lng,lat" strings from the search screen. roadStr is whatever the
        // last onRoute produced; without both points and a route nothing is sent. roadType is sent
        // as a decimal string, e.g. "1".
        if(TextUtils.isEmpty(startPoint) || TextUtils.isEmpty(endPoint) || TextUtils.isEmpty(roadStr)){
            ToastUtils.custom("请选择起点和终点");
            return;
        }
        // The user id comes from preferences, defaulting to empty, and the place names are read
        // back from the two labels; the reply reaches requestSuccess.
        ProxyUtils.getHttpProxy().addRoad(this, PreferUtils.getString("userId", ""), tv_choosepoint_start.getText().toString(), tv_choosepoint_end.getText().toString(), startPoint, endPoint, roadStr, roadType+"");
    }

    /**
     * After a successful save, stores roadStr under the preference key "roadStr", returns
     * RESULT_OK to the caller and finishes.
     */
    protected void requestSuccess(InfoBean obj) {
        ToastUtils.custom("保存成功");
        PreferUtils.put("roadStr",roadStr);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches change nothing. The GPS settings screen opened with code 0 also lands
        // here and matches no case.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
                case 801:
                    tv_choosepoint_start.setText(data.getStringExtra("name"));
                    startPoint=data.getStringExtra("point");
                    if(startMarker==null) {
                        // The point splits at the comma with index 1 as latitude and index 0 as
                        // longitude, e.g. "108.95,34.25" gives LatLng(34.25, 108.95). The marker
                        // is created once and then moved and retitled on later picks.
                        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(startPoint.split(",")[1]), Double.parseDouble(startPoint.split(",")[0]))).title(data.getStringExtra("name"))
                                .setIcon(IconFactory.getInstance(this).fromResource(R.drawable.icon_map_start));
                        startMarker = mLantaRio.addMarker(markerOptions);
                    }else {
                        startMarker.setPosition(new LatLng(Double.parseDouble(startPoint.split(",")[1]), Double.parseDouble(startPoint.split(",")[0])));
                        startMarker.setTitle(data.getStringExtra("name"));
                    }
                    break;
                case 802:
                    tv_choosepoint_end.setText(data.getStringExtra("name"));
                    endPoint=data.getStringExtra("point");
                    if(endMarker==null) {
                        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(endPoint.split(",")[1]), Double.parseDouble(endPoint.split(",")[0]))).title(data.getStringExtra("name"))
                                .setIcon(IconFactory.getInstance(this).fromResource(R.drawable.icon_map_end));
                        endMarker = mLantaRio.addMarker(markerOptions);
                    }else {
                        endMarker.setPosition(new LatLng(Double.parseDouble(endPoint.split(",")[1]), Double.parseDouble(endPoint.split(",")[0])));
                        endMarker.setTitle(data.getStringExtra("name"));
                    }
                     // A route is computed only here, when an end arrives and a start is already
                     // set. Choosing a new start alone leaves the earlier route and roadStr in
                     // place.
                     if(!TextUtils.isEmpty(startPoint)){
                         getRoute();
                         // Point takes longitude first, unlike LatLng, so the split indices are
                         // the reverse of those used for the markers.
                         route.start(new Point(Double.parseDouble(startPoint.split(",")[0]),Double.parseDouble(startPoint.split(",")[1])),new Point(Double.parseDouble(endPoint.split(",")[0]),Double.parseDouble(endPoint.split(",")[1])));
                     }
                    break;
        }
    }
    /**
     * Releases any earlier route before building a new one, so only one route's callbacks and
     * drawing stay live. roadType 0, 1 and 2 map to costModel 1, 2 and 4; traffic and a 60 vehicle
     * speed are fixed.
     */
    private void getRoute(){
        if (route!=null){
            route.cleanUp();
        }
        params =new RouteParams();
        params.shpFlag=10487;
        params.traffic = 1;
        switch (roadType){
            case 0:
                params.costModel = 1;
                break;
            case 1:
                params.costModel = 2;
                break;
            case 2:
                params.costModel = 4;
                break;
        }

        params.vehicleSpeed = 60;
        // This activity is the Route.Listener, so results come back through onRoute and onError.
        route  = new Route(this, params, null);
        route.setmRouteParams(params);
    }
    private void initLantaRioView() {
        mMapView = findViewById(R.id.mapindex);
        // The activity itself is the platform location listener; the LocationManager is only used
        // here for the GPS-enabled check in initGPS.
        mLocationListener = this;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
    }

    private void initLantaRio(Bundle savedInstanceState) {
        // The map view has to receive onCreate with the saved state before the style is set or the
        // async map is requested.
        mMapView.onCreate(savedInstanceState);
        mMapView.setStyleUrl("http://203.0.113.10:9080/lantario-server/service/solu/style/id/1130");
        icon = IconFactory.recreate("my", BitmapFactory.decodeResource(this.getResources(),R.drawable.my_point64));
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(LantaRio lantaRio) {
                // mLantaRio is null until this callback runs. Marker and route drawing in
                // onActivityResult and onRoute depend on it.
                mLantaRio = lantaRio;
                lantaRio.getUiSettings().setLogoEnabled(true);
                lantaRio.getUiSettings().setAttributionEnabled(false);
                lantaRio.getUiSettings().setCompassEnabled(false);
                // Every screen opening starts at this fixed center with zoom 11, flat and
                // north-up; zoom is then limited to the 6 to 17 range.
                lantaRio.setCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(34.257156, 108.958261)) // Sets the new camera position
                        .zoom(11) // Sets the zoom
                        .tilt(0) // Set the camera tilt
                        .bearing(0) // Set the camera bearing
                        .build());
                lantaRio.setMaxZoomPreference(17);
                lantaRio.setMinZoomPreference(6);
                showTraffic();
                initLocation();
            }
        });


    }
    private void showTraffic() {
        // Needs mLantaRio, which is why it runs inside onMapReady rather than in onCreate.
        mTrafficShow = new TrafficShow(this, mLantaRio, mMapView);
        mTrafficShow.setTrfficRote(60);
        mTrafficShow.showTraffic(false);
    }
    private void initLocation() {
        // 打开GPS
        initGPS();
        try {
            // The activity serves as both the auth-result listener and the location listener. If
            // any step throws, the stack trace is printed and location updates never start.
            this.mLocationClient = new LocationClient(ChoosePointActivity.this, "YOUR_MAPBAR_LOCATION_KEY", this);
            // 打开log开关
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");

            // 配置定位
            LocationClientOption mLocationOption = new LocationClientOption();
            priority = 17;
            // 设置定位方式
            mLocationOption.setPriority(priority);
            // 设置GPS定位时间间隔
            mLocationOption.setScanSpanGPS(3000);
            // 设置GPS更新时间间隔
            mLocationOption.setGpsExpire(1500);
            // 设置网络定位时间间隔
            mLocationOption.setScanSpanNetWork(3000);
            this.mLocationClient.setOption(mLocationOption);
            // Options are applied in the order shown; the result type is set on the options object
            // after it has been passed to setOption.
            mLocationOption.setResultType(2);
            // 添加定位监听
            this.mLocationClient.addListener(this);
            this.mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initGPS() {
        // When the GPS provider is off, a dialog offers to open the system location settings;
        // otherwise nothing is shown.
        if (!mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // 没有打开则弹出对话框
            new AlertDialog.Builder(ChoosePointActivity.this).setMessage("请在【设置】中开启定位功能").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        // 在setPositiveButton方法里，添加按下确定键后的事件监听器
                        public void onClick(DialogInterface dialog, int which) {
                            // 直接转入手机的设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            ChoosePointActivity.this.startActivityForResult(intent, 0);
                        }
                    }).setNeutralButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

        }
    }
    @Override
    public void onLocationChanged(Location location) {
        if (isOpen) {
            mLocationCount += 1;
        }
        // Each fix also replaces mWordCenter, the target that moveCenter animates to over 1500 ms.
        isOpenGPS = true;
        if (location != null) {
            // 中心定位图标
            mWordCenter=new LatLng(location.getLatitude(), location.getLongitude());
        }
    }
    private void moveCenter() {
        CameraPosition position = new CameraPosition.Builder()
                .target(mWordCenter) // Sets the new camera position
                .build(); // Creates a CameraPosition from the builder
        mLantaRio.animateCamera(CameraUpdateFactory
                .newCameraPosition(position),1500);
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

    @Override
    public void onAuthResult(boolean status, String message) {

    }

    @Override
    public void onRoute(int eventType, Object arg) {
        // Only event type 1 is handled. The first route is drawn with width 8 and the ARGB colour
        // "#ee66cc00", and its segments become the new roadStr.
        if (eventType == 1) {
            route.drawRoute(mLantaRio, route.getRouteByIndex(0), true, 8, "#ee66cc00");
            RouteItem routeItem = route.getRouteByIndex(0);
            routeItem.getDistsum();
            Log.i("XXXXXXXXXXXXXXX",String.valueOf(roadStr));
            roadStr=getAllRoad( routeItem.getSegmt());
            List<RouteSegmt> routeSegmts = routeItem.getSegmt();
            // Collects fields of the first segment, one per line, for the log only; an empty
            // segment list makes get(0) throw.
            String firstSegment=    routeSegmts.get(0).getRoadName()+"\n"+
                    routeSegmts.get(0).getClisttraffic()+"\n"+
                    routeSegmts.get(0).getClist()+"\n"+
                    routeSegmts.get(0).getClistcnt()+"\n"+
                    routeSegmts.get(0).getDist()+"\n"+
                    routeSegmts.get(0).getJamlist()+"\n"+
                    routeSegmts.get(0).getRoadName()+"\n"+
                    routeSegmts.get(0).getRoadName()+"\n"+
                    routeSegmts.get(0).getRoadName()+"\n";
            Log.i("XXXXXXXXXXXXXXX",firstSegment);
        }
    }

    /**
     * Builds "name=direction" per segment, joined by commas. Direction codes 1 to 8 go
     * counterclockwise from east: 1 east, 3 north, 5 west, 7 south, with the diagonals between.
     * Any other code leaves dir null, which appends "null". A non-numeric code makes parseInt
     * throw.
     */
    private  String getAllRoad(List<RouteSegmt> routeSegmts){
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<routeSegmts.size();i++){
            String dir=null;
            switch (Integer.parseInt(routeSegmts.get(i).getDir())) {
                case 1:
                    dir="东";
                    break;

                case 2:
                    dir="东北";
                    break;

                case 3:
                    dir="北";
                    break;

                case 4:
                    dir="西北";
                    break;

                case 5:
                    dir="西";
                    break;

                case 6:
                    dir="西南";
                    break;

                case 7:
                    dir="南";
                    break;

                case 8:
                    dir="东南";
                    break;
                default:
                    break;
            }
            // A name keeps its characters from index 3 up to but not including the last one, e.g.
            // a 10-character name keeps indices 3 to 8; a null name becomes the placeholder text.
            // Two segments give "A=东,B=北," before the final trim.
            sb.append((routeSegmts.get(i).getRoadName()!=null?routeSegmts.get(i).getRoadName().substring(3,routeSegmts.get(i).getRoadName().length()-1):"暂无名称")+
                    "="+dir);
            sb.append(",");

        }
        String roads=sb.toString();
        // Drops the trailing comma. An empty segment list leaves roads empty, and substring(0, -1)
        // throws.
        return roads.substring(0, roads.length() - 1);
    }
    @Override
    public void onError(int eventType, Object arg) {
        // Codes 1, 2, 4 and 5 each show a toast; any other code is ignored.
        switch (eventType) {
            case 1:
                /** 未搜索到路线 */
                ToastUtils.custom("无搜索结果！");
                break;
            case 2:
                /** 连接服务端失败 */
                ToastUtils.custom("网络错误！");
                break;
            case 4:
                ToastUtils.custom("xxxx");
                break;
            case 5:
                /** 未知错误 */
                ToastUtils.custom("其它错误！");
                break;

            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // The location client, the drawn route and the map are released with the screen.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (route != null) {
            route.cleanUp();
        }
        mMapView.onDestroy();
        super.onDestroy();
        if(myReceiver != null){
            // Pairs with the registerReceiver call in onCreate; the null check covers a receiver
            // that was never created.
            unregisterReceiver(myReceiver);
        }
    }
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("finish ui broadcast".equals(intent.getAction())){
                finish();
            }
        }
    }
}
