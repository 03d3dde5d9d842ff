/*
 * Shows a form for reporting a traffic jam: the current time, three photos taken beforehand and
 * read from Constant.tempPhotoPath, the current address, a description and a phone number.
 * Coordinates and address come from several places that overwrite each other: the gps_point and
 * photo_location intent extras, a five-second timer reading cached values from PreferUtils, and
 * Mapbar location fixes that are reverse-geocoded and posted to MyHandler for display. On submit
 * the saved photos are Base64-encoded and sent with the location, push registration ID and user ID
 * through saveReportBlock. The commit button then stays disabled until a result or error callback
 * re-enables it, or a success finishes the activity.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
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
import com.example.baselibrary.util.StringUtils;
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

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class AKeyToWallActivity extends BaseActivity implements View.OnClickListener, LocationListener, QFAuthResultListener {
    public Context mContext;
    private EditText edt_du_descripe, edt_phone;
    private TextView tv_du_time, tv_du_location;
    private ImageView iv_du_photo1, iv_du_photo2, iv_du_photo3;
    private PhotoPicker.PhotoPickerBuilder builder;
    private ArrayList<String> pathList = new ArrayList<>();
    private Button btn_commit;
    /**
     * Paths of the saved photo files to upload; an empty string means no photo and is sent as an
     * empty image string instead of being encoded.
     */
    private String imgPath1 = "", imgPath2 = "", imgPath3 = "", imgPath4 = "", photo_location = "";
    /**
     * Coordinates sent with the report as strings; gps_point, the refresh timer and
     * onLocationChanged all write them, so whichever ran last is what gets submitted.
     */
    private String longitude="",latitude="",gps_point="";
    List<String> imagePath = new ArrayList<String>();
    /**
     * Message codes for MyHandler; MSG_LOAD_DATA is the one that copies photo_location into the
     * location label.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int MSG_LOAD_ONSELECT = 0x0004;
    private String GPS = "";
    private int mLocationCount = 0;
    private boolean isOpen = false;
    private boolean mapFlag = true;
    private boolean isOpenGPS = false;
    private Handler mLocationHandler;
    private static int priority;
    private LocationClient mLocationClient;
    private LocationListener mLocationListener;
    private LocationManager mLocationManager;
    private Thread thread;
    private boolean isLoaded = false;
    /**
     * Base64 image strings, rebuilt from the imgPath fields on every submit.
     */
    private String imgStr1 = "", imgStr2 = "", imgStr3 = "", imgStr4 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_baodu);
        // Kept for the analytics event sent after a successful report.
        mContext = this;
    }

    @Override
    protected void initComponent() {
        tv_du_time.setText(DateUtil.getCurrentTime());
        // Asks only when not yet granted; the result is not awaited, so the steps below run either
        // way.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        photo_location = getIntent().getStringExtra("photo_location");
        initLocation();
        initData();
        mLocationHandler = new MyHandler();
    }

    @Override
    protected void findWidgets() {
        tv_du_time = findView(R.id.tv_du_time);
        tv_du_location = findView(R.id.tv_du_location);
        edt_du_descripe = findView(R.id.edt_du_descripe);
        edt_phone = findView(R.id.edt_phone);
        iv_du_photo1 = findView(R.id.iv_du_photo1);
        iv_du_photo2 = findView(R.id.iv_du_photo2);
        iv_du_photo3 = findView(R.id.iv_du_photo3);
        btn_commit = findView(R.id.btn_commit);
        startAddressRefresh();
    }
    private Timer timer=null;
    /**
     * Runs every 5000 ms from the start on a Timer thread, and posts each tick to the main looper
     * because tv_du_location may only be changed on the UI thread. A tick changes nothing while
     * the cached address is empty; otherwise it overwrites latitude, longitude, photo_location and
     * the label with the cached values, so they win over a GPS fix every five seconds. onDestroy
     * cancels the timer.
     */
    private void startAddressRefresh(){
        timer=new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    public void run() {
                        if(!TextUtils.isEmpty(PreferUtils.getString("address", ""))) {
                            latitude = PreferUtils.getString("latitude", "");
                            longitude = PreferUtils.getString("longitude", "");
                            String address = PreferUtils.getString("address", "");
                            photo_location = address;
                            tv_du_location.setText(photo_location);
                        }


                    }
                });
            }
        },0,5000);
    }

    /**
     * Requires at least three entries in Constant.tempPhotoPath; with fewer it shows a retake
     * message, finishes and returns before touching any photo view. Each of the first three photos
     * is decoded, saved through BitmapUtil.SavePhoto and shown, and the saved paths become
     * imgPath1 to imgPath3 for upload.
     */
    private void initData() {
        if (Constant.tempPhotoPath.size() < 3) {
            ToastUtils.custom("拍摄3张照片异常，请重新拍摄");
            finish();
            return;
        }
        gps_point = getIntent().getStringExtra("gps_point");
        builder = PhotoPicker.builder().setPhotoCount(3).setShowGif(true).setGridColumnCount(3);
        Log.d("XXXXXXXXXXXXX",pathList.toString());
        // gps_point is read as longitude first, then latitude: "108.9,34.2" gives longitude
        // "108.9" and latitude "34.2".
        if(!gps_point.isEmpty()){
            longitude=gps_point.split(",")[0];
            latitude=gps_point.split(",")[1];
        }
        Bitmap bitmap1 = ImageUtils.getimage(Constant.tempPhotoPath.get(0));
        Bitmap bitmap2= ImageUtils.getimage(Constant.tempPhotoPath.get(1));
        Bitmap bitmap3= ImageUtils.getimage(Constant.tempPhotoPath.get(2));
        imgPath1 = BitmapUtil.SavePhoto(bitmap1, 0);
        imgPath2 = BitmapUtil.SavePhoto(bitmap2, 0);
        imgPath3 = BitmapUtil.SavePhoto(bitmap3, 0);
        iv_du_photo1.setImageBitmap(bitmap1);
        iv_du_photo2.setImageBitmap(bitmap2);
        iv_du_photo3.setImageBitmap(bitmap3);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            if (!edt_du_descripe.getText().toString().isEmpty()) {
                if (!checkPhone(edt_phone.getText().toString())) {
                    return;
                }
                if (imgPath1.equals("")) {
                    imgStr1 = imgPath1;
                } else {
                    imgStr1 = ImageAnd64Binary.getImageStr(imgPath1);
                }
                if (imgPath2.equals("")) {
                    imgStr2 = imgPath2;
                } else {
                    imgStr2 = ImageAnd64Binary.getImageStr(imgPath2);
                }
                if (imgPath3.equals("")) {
                    imgStr3 = imgPath3;
                } else {
                    imgStr3 = ImageAnd64Binary.getImageStr(imgPath3);
                }
                if (!photo_location.isEmpty()) {
                    MobclickAgent.onEvent(this, "Cx_bd_tj");
                    ProxyUtils.getHttpProxy().saveReportBlock(this, photo_location, DateUtil.getCurrentTime(),edt_phone.getText().toString(), edt_du_descripe.getText().toString(),
                            longitude,latitude,imgStr1, imgStr2, imgStr3, imgStr4, JPushInterface.getRegistrationID(this),
                            PreferUtils.getString("userId", ""));
                    // This is disabled once the request is sent so it can't be submitted twice.
                    // refreshReportBlock re-enables it on a failed result, showErrorMessage on a
                    // refused one and onFainal on a network error.
                    btn_commit.setEnabled(false);
                } else {
                    ToastUtils.custom("没有拿到定位信息，无法上报");
                }
            } else {
                ToastUtils.custom("请描述拥堵情况");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only the first path in imageList is used. The view gets a cropped Glide preview with
     * placeholder and error icons when its context can still load images. The photo is then
     * stamped by addTimeFlag with the current location label text, saved, and its path stored in
     * the slot given by i (1 to 4); any other i saves the file but stores nothing.
     */
    private void setImage(List<String> imageList, ImageView imageView, int i) {
        Uri uri = Uri.fromFile(new File(imageList.get(0)));
        if (AndroidLifecycleUtils.canLoadImage(imageView.getContext())) {
            Glide.with(this)
                    .load(uri)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp)
                    .error(me.iwf.photopicker.R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(imageView);
        }
        Bitmap bitmap = BitmapUtil.addTimeFlag(ImageUtils.getimage(imageList.get(0)), tv_du_location.getText().toString());
        String photoPath = BitmapUtil.SavePhoto(bitmap, 0);
        switch (i){
            case 1:
                imgPath1 = photoPath;
                break;
            case 2:
                imgPath2 = photoPath;
                break;
            case 3:
                imgPath3 = photoPath;
                break;
            case 4:
                imgPath4 = photoPath;
                break;
        }
    }

    /**
     * Code "1" counts as success: analytics event, then finish. Any other code, including null,
     * re-enables the button for a retry.
     */
    protected void refreshReportBlock(InfoBean result) {
        if ("1".equals(result.getCode())) {
            ToastUtils.custom("报堵成功");
            MobclickAgent.onEvent(mContext, "JamComplete");
            finish();
        } else {
            btn_commit.setEnabled(true);
            ToastUtils.custom("上传失败。请再试一次");
        }
    }

    @Override
    protected void onFainal(com.android.volley.VolleyError error, String refreshMethod) {
        super.onFainal(error, refreshMethod);
        btn_commit.setEnabled(true);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        ToastUtils.custom("您的网络出现了问题，请重新上传");
        btn_commit.setEnabled(true);

    }

    /**
     * Returns false with a toast for an empty or badly formed number, true otherwise; the format
     * rule itself is StringUtils.isValidPhoneNumber.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.custom("请输入您的联系电话");
            btn_commit.setEnabled(true);
            return false;
        } else if (!StringUtils.isValidPhoneNumber(phone)) {
            ToastUtils.custom("请输入正确的手机号码");
            btn_commit.setEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * Starts the Mapbar client with this activity as listener, polling GPS and network every 3000
     * ms. Any exception from the client setup is printed and swallowed, so the LocationManager
     * below is still obtained; initGPS in onResume depends on it.
     */
    private void initLocation() {
        try {
            mLocationClient = new LocationClient(this, "YOUR_MAPBAR_LICENSE_KEY",
                    this);
            // 设置调试日志保存在SD卡路径
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");
            // 构造定位参数
            LocationClientOption option = new LocationClientOption();
            priority = 273;
            // 设置定位优先级
            option.setPriority(273);
            option.setScanSpanGPS(3000);
            option.setGpsExpire(1500);
            option.setScanSpanNetWork(3000);
            mLocationClient.setOption(option);
            // 设置回调精度
            option.setResultType(2);
            mLocationClient.addListener(this);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationListener = this;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initGPS();
    }

    /**
     * Runs on every resume, so after the user returns from the location settings screen the GPS
     * provider is checked again and the dialog reappears if it is still off.
     */
    private void initGPS() {
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this).setMessage("请在【设置】中开启定位功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                }
            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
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
            mLocationCount++;
        }
        isOpenGPS = true;
        if (location != null) {
            getInverse(location.getLatitude(), location.getLongitude());
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            mLocationClient.stop();
        }

    }

    /**
     * The geocoder answers asynchronously; the request is tagged with count and a result is used
     * only when its tag equals count and it holds at least one address. Every address line is
     * joined with full-width commas, skipping lines that contain 中国 or 陕西省, and the text becomes
     * photo_location. MSG_LOAD_DATA is sent whether or not a result was accepted, so the label
     * always shows the current photo_location. Errors creating or calling the geocoder are printed
     * and ignored.
     */
    private void getInverse(double latitude, double longitude) {
        StringBuilder sbGeo = new StringBuilder();
        AsyncGeocoder mGeocoder;
        try {
            mGeocoder = new AsyncGeocoder(this, Locale.getDefault());
            AsyncGeocoder.ResultListener resultListener = new AsyncGeocoder.ResultListener() {
                @Override
                public void onResult(Object flagObject, List<Address> listAddresses) {
                    // 根据flagObject判断结果是否对应于最新的请求。
                    int index = Integer.parseInt(String.valueOf(flagObject));
                    // 如果返回0个信息，则认为解析失败
                    if (listAddresses.size() > 0 && count == index) {
                        StringBuilder addresses = new StringBuilder("");
                        // 获得返回的结果列表
                        for (int i = 0; i < listAddresses.size(); i++) {
                            // 获得每一个反向解析信息
                            Address a = listAddresses.get(i);
                            for (int j = 0; j <= a.getMaxAddressLineIndex(); j++) {
                                addresses.append(a.getAddressLine(j));
                                if (!a.getAddressLine(j).contains("中国") && !a.getAddressLine(j).contains("陕西省"))
                                    if (j == (a.getMaxAddressLineIndex())) {
                                        sbGeo.append(a.getAddressLine(j));
                                    } else {
                                        sbGeo.append(a.getAddressLine(j)).append("，");
                                    }
                            }
                        }
                        // Example: lines "西安市" then "中国" give "西安市，" because the skipped last line
                        // leaves the separator, which is trimmed here to "西安市".
                        if (sbGeo.toString().endsWith("，")) {// 最后一行被去掉时，去掉末尾的分隔符
                            sbGeo.setLength(sbGeo.length() - 1);
                        }
                        Message msg = mLocationHandler.obtainMessage(222);
                        msg.obj = sbGeo.toString();
                        photo_location = sbGeo.toString();
                        mLocationHandler.sendMessage(msg);
                    }
                    mLocationHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
            };
            mGeocoder.setResultListener(resultListener);
            mGeocoder.setFlagObject(count);
            // 得到逆向解析的结果。
            mGeocoder.getFromLocation(latitude, longitude, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the 1-based position of the first district in the list that the address contains, as
     * a string, or "0" for a null, blank or unmatched address. For "西安市雁塔区", 雁塔区 is at index 7, so
     * the result is "8"; an address naming both 高新区 and 雁塔区 gives "7" because the list is scanned
     * in order.
     */
    private String getArea(String address) {
        if (address == null || "".equals(address.trim())) {
            return "0";
        }
        String[] name = {"灞桥区", "经开区", "未央区", "莲湖区", "新城区", "碑林区", "高新区", "雁塔区", "曲江新区", "高陵区", "蓝田县", "周至县", "户县"};
        String strResult = "0";
        for (int i = 0; i < name.length; i++) {
            if (address.contains(name[i])) {
                strResult = i + 1 + "";
                break;
            }
        }
        return strResult;
    }

    /**
     * Tag for reverse-geocode requests; getInverse accepts a result only when the returned tag
     * equals this value.
     */
    private int count = 0;

    /**
     * Created in initComponent without an explicit looper, so it handles messages on the looper of
     * the thread that created it, including those sent from geocoder callbacks.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    tv_du_location.setText(photo_location);
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_ONSELECT:
                    // The toast appears only when the message text is non-empty.
                    if (!com.example.baselibrary.JCameraView.StringUtils.isEmpty(msg.obj.toString())) {
                        ToastUtils.custom("暂未获取到位置信息，请打开GPS，从新获取位置信息");
                    }
                    break;
                case MSG_LOAD_FAILED:
                    ToastUtils.custom("获取道路失败，数据请求中...");
                    break;
            }
        }
    }

    @Override
    public void onAuthResult(boolean authed, String message) {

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

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.removeAllListener();
        }
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer=null;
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
     * Maps each photo view to picker request code 1, 2 or 3; builder is created in initData, so
     * this must not fire before that.
     */
    public class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_du_photo1) {
                builder.start(AKeyToWallActivity.this, 1);
            } else if (id == R.id.iv_du_photo2) {
                builder.start(AKeyToWallActivity.this, 2);
            } else if (id == R.id.iv_du_photo3) {
                builder.start(AKeyToWallActivity.this, 3);
            }
        }
    }
}
