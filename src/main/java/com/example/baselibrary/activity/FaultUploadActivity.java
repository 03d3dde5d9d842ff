/*
 * Builds a fault report from three photos taken earlier and listed in Constant.tempPhotoPath, the
 * current time, a description, a phone number and a position. Three sources write the shared
 * latitude, longitude and photo_location fields, so whichever ran last wins: the gps_point intent
 * extra, a timer that copies cached PreferUtils values every 5 seconds, and Mapbar location fixes
 * that are reverse geocoded and shown through MyHandler. On submit it checks the input, encodes
 * the saved images and sends everything through ProxyUtils. Server and network callbacks then
 * either finish the activity or re-enable the submit button.
 */
package com.example.baselibrary.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.example.baselibrary.JCameraView.StringUtils;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.BitmapUtil;
import com.example.baselibrary.util.DateUtil;
import com.example.baselibrary.util.ImageAnd64Binary;
import com.example.baselibrary.util.ImageUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.RegexUtils;
import com.example.baselibrary.util.ToastUtils;
import com.mapbar.android.location.AsyncGeocoder;
import com.mapbar.android.location.LocationClient;
import com.mapbar.android.location.LocationClientOption;
import com.mapbar.android.location.QFAuthResultListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

/**
 * Takes its own button clicks and location fixes: it is the LocationListener for onLocationChanged
 * and the auth listener passed to the Mapbar client, whose onAuthResult has an empty body.
 */
public class FaultUploadActivity extends BaseActivity implements View.OnClickListener,LocationListener,QFAuthResultListener{

    private TextView time;
    private TextView address;
    private EditText describe;
    private EditText phone;
    private Button btn_suisubmit;
    private ArrayList<String> pathList = new ArrayList<>();
    private Thread thread;
    /**
     * File paths returned by BitmapUtil.SavePhoto in initData; onClick encodes whatever these hold
     * at submit time.
     */
    private String imgPath1 = "";
    private String imgPath2 = "";
    private String imgPath3 = "";
    /**
     * Filled only in onClick, right before the request, from the matching imgPath fields.
     */
    private String imgStr1 = "";
    private String imgStr2 = "";
    private String imgStr3 = "";
    private String imgStr4 = "";
    /**
     * Held as text because they are sent with the report as strings; written by initData, the
     * refresh timer and onLocationChanged.
     */
    private String longitude = "";// 经度
    private String latitude = "";// 纬度
    /**
     * onClick refuses to send while this is empty; initComponent, the refresh timer and the
     * geocoder callback all overwrite it.
     */
    private String photo_location = "";// 位置信息
    private String gps_point = "";// 获取gps位置信息
    private String GPS = "";

    private int mLocationCount;
    private boolean isOpen = false;
    /**
     * Created in initComponent; the geocoder callback sends through it, so it must exist before
     * the first geocoding result comes back.
     */
    private Handler mLocationHandler;
    private boolean mapFlag=true;
    private LocationClient mLocationClient;
    private static int priority;
    private LocationListener mLocationListener;
    private boolean isOpenGPS = false;
    private boolean isLoaded = false;
    /**
     * Used only by initGPS to check the GPS provider; fetched once in initLocation.
     */
    private LocationManager mLocationManager;
    private ImageView iv_du_photo1,iv_du_photo2,iv_du_photo3;
    List<String > imagePath = new ArrayList<>(); //图片路径
    /** 加载数据 **/
    private static final int MSG_LOAD_DATA = 1;
    /** 加载成功 **/
    private static final int MSG_LOAD_SUCCESS = 2;
    /** 加载失败 **/
    private static final int MSG_LOAD_FAILED = 3;
    private static final int MSG_LOAD_ONSELECT = 4;
    /**
     * Set in onCreate; refreshReportBlock passes it to MobclickAgent on success.
     */
    public static Context mContext;
    /**
     * Runs startAddressRefresh; onDestroy cancels it so no further refresh tasks are scheduled.
     */
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_fault_upload);
        mContext = this;
        // initData writes into the three image views, so they must already be bound when it runs.
        initData();
    }

    @Override
    protected void findWidgets() {
        time = findView(R.id.tv_faultupload_time);
        address = findView(R.id.tv_faultupload_address);
        describe = findView(R.id.tv_faultupload_describe);
        phone = findView(R.id.tv_faultupload_phone);
        btn_suisubmit = findView(R.id.btn_suisubmit);
        iv_du_photo1 = findView(R.id.iv_du_photo1);
        iv_du_photo2 = findView(R.id.iv_du_photo2);
        iv_du_photo3 = findView(R.id.iv_du_photo3);
        // Refresh starts as soon as the views are bound, because each run writes into the address
        // view.
        startAddressRefresh();
    }
//每5秒从缓存中刷新一次位置信息
    private void startAddressRefresh() {
        timer = new Timer();
        // First run with no delay, then every 5000 ms. The timer thread only posts to the main
        // looper, so the fields and the address view change on the UI thread. Values are copied
        // only when the cached address is non-empty, so an empty cache leaves the current position
        // untouched.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                         if(!TextUtils.isEmpty(PreferUtils.getString("address",""))){
                            latitude = PreferUtils.getString("latitude", "");
                            longitude = PreferUtils.getString("longitude", "");
                            photo_location = PreferUtils.getString("address", "");
                            address.setText(photo_location);
                        }
                    }
                });
            }
        },0,5000);
    }

    /**
     * Sets the shown time, asks for storage permission with request code 1 when it is missing,
     * takes photo_location from the intent, then starts location and creates the handler.
     */
    @Override
    protected void initComponent() {
        // 当前时间
        time.setText(DateUtil.getCurrentTime());

        //SD卡读写权限
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
         // Only a starting value; the refresh timer and the geocoder replace it later.
         photo_location = getIntent().getStringExtra("photo_location");

        // 启动定位,配置定位
        initLocation();
        // A Handler made without a looper binds to the looper of the thread running initComponent.
        mLocationHandler = new MyHandler();
    }
    /**
     * Needs at least three entries in Constant.tempPhotoPath; with fewer it shows a toast and
     * finishes without touching the views. Only the first three entries are read.
     */
    private void initData() {
        if(Constant.tempPhotoPath.size()<3){
            ToastUtils.custom("拍摄3张照片异常，请重新拍摄");
            // 结束本Activity
            this.finish();
            return;
        }
        // gps_point holds longitude first, then latitude, comma separated: "108.9,34.2" gives
        // longitude "108.9" and latitude "34.2". A missing or empty extra keeps the empty
        // defaults.
        gps_point = getIntent().getStringExtra("gps_point");
        if(!TextUtils.isEmpty(gps_point)) {
            longitude = gps_point.split(",")[0];
            latitude = gps_point.split(",")[1];
        }
        // Each decoded bitmap is both shown in its view and saved through BitmapUtil.SavePhoto;
        // the saved path, not the original, is what onClick encodes.
        Bitmap b1 = ImageUtils.getimage(Constant.tempPhotoPath.get(0));
        Bitmap b2 = ImageUtils.getimage(Constant.tempPhotoPath.get(1));
        Bitmap b3 = ImageUtils.getimage(Constant.tempPhotoPath.get(2));

        //保存图片并记录路径

        this.imgPath1 = BitmapUtil.SavePhoto(b1,0);
        this.imgPath2 = BitmapUtil.SavePhoto(b2,0);
        this.imgPath3 = BitmapUtil.SavePhoto(b3,0);
        iv_du_photo1.setImageBitmap(b1);
        iv_du_photo2.setImageBitmap(b2);
        iv_du_photo3.setImageBitmap(b3);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the submit button is wired here; the image views get no listener.
        btn_suisubmit.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        //提交请求
        switch (v.getId()){
            default:
                break;
            case R.id.btn_suisubmit:
                // Checks run in order: description, phone, then position. Each failure shows a
                // toast and stops before anything is sent.
                if(!describe.getText().toString().isEmpty()){
                    if(!checkPhone(phone.getText().toString())){
                        return;
                    }
                    // An empty saved path is passed through as an empty string instead of being
                    // encoded.
                    if(imgPath1.equals("")){
                        imgStr1 = imgPath1;
                    }else {
                        imgStr1 = ImageAnd64Binary.getImageStr(imgPath1);
                    }
                    if(imgPath2.equals("")){
                        imgStr2 = imgPath2;
                    }else {
                        imgStr2 = ImageAnd64Binary.getImageStr(imgPath2);
                    }
                    if(imgPath3.equals("")){
                        imgStr3 = imgPath3;
                    }else {
                        imgStr3 = ImageAnd64Binary.getImageStr(imgPath3);
                    }

                    // Without an address the report is not sent and the button stays enabled, so
                    // the user can retry once the timer or geocoder supplies one.
                    if (!photo_location.isEmpty()) {
                        MobclickAgent.onEvent(this,"Cx_gz_tj");
                        // Sends address, current time, phone, description, coordinates, the four
                        // image strings, the push registration ID and the cached userId.
                        ProxyUtils.getHttpProxy().saveEquipmenttrouble(this, photo_location, DateUtil.getCurrentTime(), phone.getText().toString(), describe.getText().toString(), longitude, latitude, imgStr1, imgStr2, imgStr3, imgStr4,JPushInterface.getRegistrationID(this),PreferUtils.getString("userId",""));
                        // Disabled once the request is sent. It is enabled again by
                        // refreshReportBlock on a non-success code, by showErrorMessage or by
                        // onFainal (network error); success finishes the activity.
                        btn_suisubmit.setEnabled(false); // 防止重复提交
                    }else {
                        ToastUtils.custom("没有拿到定位信息,无法上报");
                    }
                }else {
                    ToastUtils.custom("请描述设施故障情况");
                }

                break;
        }
    }
    /**
     * Returns false with a toast for an empty string, one RegexUtils rejects, or one whose length
     * is not exactly 11; e.g. a 12-character string the regex accepts is still refused by the last
     * check.
     */
    private boolean checkPhone(String phoneNumber) {
        if(TextUtils.isEmpty(phoneNumber)){
            ToastUtils.custom("请输入您的联系电话");
            btn_suisubmit.setEnabled(true);
            return false;
        }
        if(!RegexUtils.isValidPhoneNumber(phoneNumber)){
            ToastUtils.custom("手机号码填写有误，请重新输入。");
            btn_suisubmit.setEnabled(true);
            return false;
        }

        if(phoneNumber.length() != 11){
            ToastUtils.custom("手机号码填写有误，请重新输入。");
            btn_suisubmit.setEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * onResume runs again when the location settings screen closes and repeats the GPS check, so
     * the result needs no handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setImage(List<String> photos, ImageView iv_photo, int tag) {
        Uri uri = Uri.fromFile(new File(photos.get(0)));
        if (AndroidLifecycleUtils.canLoadImage(iv_photo.getContext())) {

            Glide.with(this)
                    .load(uri)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp)
                    .error(me.iwf.photopicker.R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(iv_photo);
        }

        String imagePaths = BitmapUtil.SavePhoto(BitmapUtil.addTimeFlag(ImageUtils.getimage(photos.get(0)), address.getText().toString()),0);
        switch (tag) {
            case 1:
                imgPath1 = imagePaths;
                break;
            case 2:
                imgPath2 = imagePaths;

                break;
            case 3:
                imgPath3 = imagePaths;
                break;

        }
    }

    @Override
    protected void onFainal(com.android.volley.VolleyError error, String refreshMethod) {
        super.onFainal(error, refreshMethod);
        btn_suisubmit.setEnabled(true);
    }

    /**
     * A code of "1" counts as success; any other code, including null, is treated as a failure and
     * reopens the button.
     */
    protected void refreshReportBlock(InfoBean bean) {
        if("1".equals(bean.getCode())) {
            ToastUtils.custom("交通设施上报成功");
            MobclickAgent.onEvent(mContext,"BreakdownComplete");
            finish();
        }else {
            ToastUtils.custom("上传失败。请再试一次");
            btn_suisubmit.setEnabled(true);

        }
    }
    /**
     * Errors from the Mapbar setup are caught and printed, so mLocationManager is still fetched
     * and initGPS in onResume can run.
     */
    private void initLocation() {
        try {
            mLocationClient = new LocationClient(this, "YOUR_MAPBAR_AUTH_KEY", this);
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");
            LocationClientOption clOption = new LocationClientOption();
            priority = 273;
            clOption.setPriority(priority);
            clOption.setScanSpanGPS(3000);
            clOption.setGpsExpire(1500);
            clOption.setScanSpanNetWork(3000);
            mLocationClient.setOption(clOption);
            clOption.setResultType(2);
            // The activity itself receives the client's fixes through onLocationChanged.
            mLocationClient.addListener(this);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mLocationManager is fetched only once, even if initLocation runs again.
        mLocationListener = this;
        if (mLocationManager == null)
            mLocationManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
    }

    /**
     * Runs on every return to the screen, so the GPS prompt comes back each time GPS is still off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initGPS();
    }

    /**
     * Checks only the GPS provider; network location being on does not stop the prompt.
     */
    private void initGPS() {
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this).setMessage("请在【设置】中开启定位功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0; the settings screen is opened for a result, but
                    // onActivityResult only calls super.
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

    /**
     * Each fix starts a reverse geocode and stores the raw coordinates at once; the address text
     * follows later, when geocoding completes. A null location only sets isOpenGPS.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (isOpen == true) {
            mLocationCount++;
        }
        isOpenGPS = true;
        if (location != null) {
            getInverse(location.getLatitude(), location.getLongitude());
            // Doubles become text by string concatenation, e.g. 34.25 gives "34.25".
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    //逆地理编码，获得地址信息
    private int count = 0 ;
    private void getInverse(double mLat,double mLon){
        final StringBuilder sbGeo = new StringBuilder();
        try {
            AsyncGeocoder ag = new AsyncGeocoder(this, Locale.getDefault());
            ag.setResultListener(new AsyncGeocoder.ResultListener() {
                @Override
                public void onResult(Object flag, List<Address> addressList) {
                    // The flag comes back as a plain Object and is turned back into an int through
                    // its text.
                    int index = Integer.parseInt(String.valueOf(flag));
                    if (addressList.size() > 0 && count==index) {
                        StringBuilder sb = new StringBuilder("");
                        for (int i = 0; i < addressList.size(); i++) {
                            Address address = addressList.get(i);
                            for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
                                sb.append(address.getAddressLine(j));
                                // Lines containing "中国" or "陕西省" are left out of sbGeo. The rest
                                // are joined with "，", with none after the last line. E.g. lines
                                // "中国陕西省", "A", "B" give "A，B"; a "，" left by a skipped last
                                // line is cut after the loop.
                                if(address.getAddressLine(j).contains("中国")||address.getAddressLine(j).contains("陕西省")){
                                    continue;
                                }
                                if(j == address.getMaxAddressLineIndex()) {
                                    sbGeo.append(address.getAddressLine(j)) ;
                                }else {
                                    sbGeo.append(address.getAddressLine(j)).append("，") ;
                                }

                            }
                        }

                        if (sbGeo.toString().endsWith("，")) {// 最后一行被去掉时，去掉末尾的分隔符
                            sbGeo.setLength(sbGeo.length() - 1);
                        }
                        Message m = mLocationHandler.obtainMessage(222);
                        m.obj = sbGeo.toString();

                        //将反地址编码的地址信息给地址
                        FaultUploadActivity.this.photo_location = sbGeo.toString() ;


                        mLocationHandler.sendMessage(m);
                    }
                    // Sent even when no address matched, so the view then shows the previous
                    // photo_location again.
                    mLocationHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }

            });
            ag.setFlagObject(count);
            // Asks for at most one address for the point; the answer arrives in the listener
            // above.
            ag.getFromLocation(mLat, mLon, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据定位信息获取区域
     */
    private String getArea(String address) {
        if (address == null || "".equals(address.trim())) {
            return "0";
        }

        String[] areaGroup = { "灞桥区", "经开区",  "未央区", "莲湖区",
                "新城区", "碑林区", "高新区", "雁塔区", "曲江新区",
                "高陵区", "蓝田县", "周至县","户县"};
        String area = null;
        for (int i = 0; i < 13; i++) {
            String item = areaGroup[i];
            if (address.contains(item)) {
                area = "" + (i + 1);
                return area;
            } else {
                area = "0";
            }
        }

        return area;
    }
    @Override
    public void onAuthResult(boolean authed, String message) {

    }
    /**
     * Stops the Mapbar client and detaches its listeners so no more location callbacks reach this
     * activity, then stops the refresh timer.
     */
    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.removeAllListener();
        }
        super.onDestroy();
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Handles messages on the looper it was created on: MSG_LOAD_DATA copies photo_location into
     * the address view, MSG_LOAD_SUCCESS sets isLoaded and MSG_LOAD_FAILED shows a toast.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_ONSELECT:
                    if(!StringUtils.isEmpty(msg.obj.toString())){
                        ToastUtils.custom("暂未获取到位置信息，请打开GPS，从新获取位置信息");
                    }

                    break;
                case MSG_LOAD_DATA:
                    address.setText(photo_location);
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    ToastUtils.custom("获取道路失败，数据请求中...");
                    break;
            }
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        ToastUtils.custom("您的网络出现了问题，请重新上传");
        // A refused report lets the user submit again.
        btn_suisubmit.setEnabled(true);
    }

}
