/*
 * Runs a screen for reporting a case with three photos taken beforehand. The photos come from
 * Constant.tempPhotoPath, and the location comes from two places: a five-second poll of stored
 * preferences and location-client fixes that are reverse geocoded through MyHandler. Both sources
 * write the shared fields gps and photo_location and the address view. On submit, the fields are
 * validated, the photos are Base64-encoded and everything goes to ProxyUtils. Submit stays
 * disabled until caseReportedRespone, showErrorMessage or onFainal re-enables it.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class CaseReportActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
        , LocationListener, QFAuthResultListener {

    private TextView anjianAddress;
    private TextView anjianTime;
    private ImageView addImage1;
    private ImageView addImage2;
    private ImageView addImage3;
    private Button submit;
    private EditText describe;
    private EditText phone;
    private RadioGroup radioGroup;
    public Context mContext;
    private String imgPath4;
    private PhotoPicker.PhotoPickerBuilder builder;
    /**
     * 定位
     */
    private LocationClient mLocationClient;
    /**
     * Static, so it is shared by all instances of the screen; initLocation sets it before passing
     * it to the client option.
     */
    private static int priority;
    private Timer timer;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private static final int MSG_LOAD_ONSELECT = 4;
    /**
     * Address text shown in the address view; it is set from the intent, from the stored "address"
     * preference and from the reverse-geocode result.
     */
    private String photo_location;
    private Thread thread;
    /**
     * GPS定位
     */
    private LocationListener mLocationListener;
    private LocationManager mLocationManager;

    /**
     * Paths returned by BitmapUtil.SavePhoto for the three photos; caseReportSubmit encodes them
     * only when all three are non-empty.
     */
    private String imgPath1;
    private String imgPath2;
    private String imgPath3;
    private String FTYPE = "";//案件种类
    String gps = "";//经纬度
    private String imgStr1 = "";//案件图片1
    private String imgStr2 = "";//案件图片2
    private String imgStr3 = "";//案件图片3
    private String imgStr4 = "";//案件图片4
    private int mLocationCount = 0;//计数
    private boolean isOpen = false;//GPS开启标志
    private boolean mapFlag = true;
    private boolean isOpenGPS = false;//GPS标志
    private boolean isLoaded = false;//加载完成标志
    /**
     * Filled only from the "longitude" and "latitude" preferences by the refresh timer, which then
     * rebuilds gps from them.
     */
    private String longitude = "";
    private String latitude = "";
    List<String> photos = null;
    private Handler mLocationHandler;
    private int count = 0; /*经纬度反查请求标识*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_anjianxiansuo);
        // The field holds this activity instance, and the analytics event on a successful submit
        // uses it as its context.
        mContext = this;
        initStateBar();
    }

    private void initStateBar() {
        Window window = getWindow();
        // The translucent status bar lets content draw under the system bar, so a coloured view of
        // the bar's height is laid over it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorFitView = (ViewGroup) window.getDecorView();
        //添加一个和状态栏相同高度的 view 作为状态栏背景
        View statuView = new View(window.getContext());
        int statusHeight = getStatusBarHeight(window.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        params.gravity = Gravity.TOP;
        statuView.setLayoutParams(params);
        statuView.setBackgroundResource(R.color.app_system_blue);
        // The decor view is a FrameLayout, so the FrameLayout params with TOP gravity pin the view
        // to the top edge.
        decorFitView.addView(statuView);
    }

    //获取系统状态栏的方法
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimen is not found, the id is 0 and the height stays 0, so the
        // background view collapses to nothing.
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void findWidgets() {
        anjianAddress = findView(R.id.tv_anjian_address);
        anjianTime = findView(R.id.tv_anjian_time);
        addImage1 = findView(R.id.iv_anjian_add1);
        addImage2 = findView(R.id.iv_anjian_add2);
        addImage3 = findView(R.id.iv_anjian_add3);
        submit = findView(R.id.btn_suisubmit);
        describe = findView(R.id.et_anjian_describe);
        phone = findView(R.id.et_anjian_phone);
        radioGroup = findView(R.id.rg_anjian_active);
        radioGroup.setOnCheckedChangeListener(this);
        // The intent value can be null or empty; caseReportSubmit checks it with TextUtils.isEmpty
        // before splitting it.
        gps = getIntent().getStringExtra("gps_point");
        startLocationRefresh();
    }

    private void startLocationRefresh() {
        timer = new Timer();
        // Runs at once (delay 0) and then every 5000 ms until onDestroy cancels the timer. The
        // task runs on the timer's own thread, so the view update is posted to the main looper.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //用handler.post的方式来处理调度事件
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String address = PreferUtils.getString("address","");
                        // A non-empty stored address overwrites gps and the address text on every
                        // tick, including any value set earlier by the geocoder.
                        if (!TextUtils.isEmpty(address)){
                            latitude = PreferUtils.getString("latitude","");
                            longitude = PreferUtils.getString("longitude","");
                            gps = longitude + "," + latitude;
                            photo_location = PreferUtils.getString("address","");
                            anjianAddress.setText(photo_location);
                        }
                    }
                });
            }
        },0,5000);
    }


    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
        // The picker allows three photos in a three-column grid; ImageClickListener starts it with
        // request codes 1 to 3.
        builder = PhotoPicker.builder().setPhotoCount(3)
                .setShowGif(true)
                .setGridColumnCount(3);
    }


    @Override
    protected void initComponent() {
        anjianTime.setText(DateUtil.getCurrentTime());
        // Storage permission is requested with request code 1; the photo saving in initData
        // continues without waiting for the answer.
        int permission = ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    1
            );
        }
        // Shown in the address view the first time MyHandler receives MSG_LOAD_DATA.
        photo_location = getIntent().getStringExtra("photo_location");
        initLocation();//定位
        // Created after initLocation, but it must exist before any geocode result arrives, since
        // getInverse sends through it. A Handler posts to the looper of the thread that creates
        // it.
        mLocationHandler = new MyHandler();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the GPS prompt comes back each time the screen returns from the
        // settings page while GPS is still off. It needs mLocationManager, which initLocation
        // sets.
        initGPS();
    }

    /**
     * 初始化数据
     **/
    private void initData() {
        // At least three temporary photos are required; with fewer, the screen closes at once.
        // Only the first three are used.
        if (Constant.tempPhotoPath.size() < 3) {
            ToastUtils.custom("拍摄3张照片异常，请重新拍摄");
            this.finish();
            return;
        }
        Bitmap tempPhoto1 = ImageUtils.getimage(Constant.tempPhotoPath.get(0));
        Bitmap tempPhoto2 = ImageUtils.getimage(Constant.tempPhotoPath.get(1));
        Bitmap tempPhoto3 = ImageUtils.getimage(Constant.tempPhotoPath.get(2));
        // Each photo is decoded and saved again; these returned paths, not the temporary ones, are
        // what gets encoded on submit.
        imgPath1 = BitmapUtil.SavePhoto(tempPhoto1,0);
        imgPath2 = BitmapUtil.SavePhoto(tempPhoto2,0);
        imgPath3 = BitmapUtil.SavePhoto(tempPhoto3,0);
        addImage1.setImageBitmap(tempPhoto1);
        addImage2.setImageBitmap(tempPhoto2);
        addImage3.setImageBitmap(tempPhoto3);

    }

    @Override
    public void onClick(View v) {
        // Only the submit button is given this listener in initListener, so every click here means
        // submit.
        caseReportSubmit();
    }

    private void caseReportSubmit() {
        String number = phone.getText().toString().trim();
        String describ = describe.getText().toString().trim();
        // Checks run in this order: case type, description, address, then phone. The first one
        // that fails shows its toast and ends the method.
        String address = anjianAddress.getText().toString().trim();
        // Each failed check re-enables submit and returns before any request is sent. Submit is
        // disabled only after the request goes out, and caseReportedRespone, showErrorMessage or
        // onFainal (network error) enable it again.
        if (TextUtils.isEmpty(FTYPE)) {
            ToastUtils.custom("请选择案件类型");
            submit.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(describ)) {
            ToastUtils.custom("请对线索进行描述");
            submit.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.custom("没有拿到定位信息,无法上报");
            submit.setEnabled(true);
            return;
        }
        if (!checkPhone(number)) {
            submit.setEnabled(true);
            return;
        }
        String date = DateUtil.getCurrentTime();
        // If any path is empty, none is re-encoded, and the imgStr fields keep their previous
        // values ("" at first).
        if (!TextUtils.isEmpty(imgPath1) && !TextUtils.isEmpty(imgPath2)&& !TextUtils.isEmpty(imgPath3)) {
            imgStr1 = ImageAnd64Binary.getImageStr(imgPath1);
            imgStr2 = ImageAnd64Binary.getImageStr(imgPath2);
            imgStr3 = ImageAnd64Binary.getImageStr(imgPath3);
        }

        String longitudeStr = "";
        String latitudeStr = "";
        if (!TextUtils.isEmpty(gps)) {
            // gps is always written as "longitude,latitude" (lines 183 and 466), so index 0 is
            // longitude and index 1 is latitude. For example, "108.9,34.2" gives longitudeStr
            // "108.9" and latitudeStr "34.2". The -1 keeps empty parts, so "," (an address without
            // coordinates) gives two empty strings.
            String[] split = gps.split(",", -1);
            // gps needs at least one comma here, or index 1 does not exist.
            latitudeStr = split[1];
            longitudeStr = split[0];
        }
        String userId = PreferUtils.getString("userId", "");
        ProxyUtils.getHttpProxy().saveCaseReported(this, address, date, number
                , describ, latitudeStr, longitudeStr, imgStr1, imgStr2, imgStr3, imgStr4
                , JPushInterface.getRegistrationID(this), userId,FTYPE);

        submit.setEnabled(false);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        // The label text of the checked button, not its id, becomes the case type sent to the
        // server.
        FTYPE = radioButton.getText().toString();
    }

    public class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.iv_anjian_add1) {
                // The request code is the slot number; setImage uses the same numbers 1 to 4 to
                // pick the path field.
                builder.start(CaseReportActivity.this, 1);
            } else if (viewId == R.id.iv_anjian_add2) {
                builder.start(CaseReportActivity.this, 2);
            } else if (viewId == R.id.iv_anjian_add3) {
                builder.start(CaseReportActivity.this, 3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setImage(List<String> photos, ImageView imageView, int num) {
        // Only the first picked path is used; an empty list would fail here.
        Uri uri = Uri.fromFile(new File(photos.get(0)));
        // Glide only shows the preview. The watermarked file below is made even when the preview
        // is skipped.
        if (AndroidLifecycleUtils.canLoadImage(imageView.getContext())) {
            Glide.with(this)
                    .load(uri)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp)
                    .error(me.iwf.photopicker.R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(imageView);
        }
        Bitmap imgwm = ImageUtils.getimage(photos.get(0));
        //添加水印
        Bitmap bitmap = BitmapUtil.addTimeFlag(imgwm, anjianAddress.getText().toString());
        String path = BitmapUtil.SavePhoto(bitmap,0);
        // A num outside 1 to 4 saves the file but stores its path nowhere.
        switch (num) {
            case 1:
                imgPath1 = path;
                break;
            case 2:
                imgPath2 = path;
                break;
            case 3:
                imgPath3 = path;
                break;
            case 4:
                imgPath4 = path;
                break;
        }
    }

    public void caseReportedRespone(InfoBean infoBean) {

        // Code "1" is the only success. It logs the "ClueComplete" event and closes the screen;
        // any other code leaves the screen open with submit enabled.
        if ("1".equals(infoBean.getCode())) {
            ToastUtils.custom("上报成功");
            MobclickAgent.onEvent(mContext,"ClueComplete");
            this.finish();
        } else {
            submit.setEnabled(true);
            ToastUtils.custom("上传失败。请再试一次");
        }
    }

    /**
     * 验证输入电话的合法性
     */
    private boolean checkPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            ToastUtils.custom("请输入您的联系电话");
            return false;
        } else if (!RegexUtils.isValidPhoneNumber(number)) {
            ToastUtils.custom("手机号码填写有误，请重新输入。");
            return false;
        } else if (number.length() != 11) {
            ToastUtils.custom("手机号码填写有误，请重新输入。");
            return false;
        }
        return true;
    }

    private boolean checkPhotoNum() {
        List<String> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(imgPath1)) {
            photos.add(imgPath1);
        }
        if (!TextUtils.isEmpty(imgPath2)) {
            photos.add(imgPath2);
        }
        if (!TextUtils.isEmpty(imgPath3)) {
            photos.add(imgPath3);
        }
        if (!TextUtils.isEmpty(imgPath4)) {
            photos.add(imgPath4);
        }
        // Counts the non-empty paths among all four slots. For example, slots 1, 2 and 4 set gives
        // 3, so it returns true.
        if (photos.size() >= 3) {
            return true;
        }
        return false;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Any exception from the location client is printed and swallowed, so mLocationManager
        // below is still obtained and initGPS can run.
        try {
            mLocationClient = new LocationClient(this, "YOUR_MAPBAR_KEY", this);//申请的key
            //debug日志记录
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");
            LocationClientOption option = new LocationClientOption();
            //扫描间隔控制 - 无网络 GPS（可选）
            priority = 0x111;
            option.setPriority(priority);
            option.setScanSpanGPS(3000);
            option.setGpsExpire(1500);
            option.setScanSpanNetWork(3000);
            // setResultType is called on the option after setOption has already received it.
            mLocationClient.setOption(option);
            //设置结果类型
            option.setResultType(2);
            //注册位置监听器
            mLocationClient.addListener(this);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationListener = this;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }
    }

    /**
     * Only the GPS provider is checked; confirming opens the system location settings with request
     * code 0, and the next onResume checks again.
     */
    private void initGPS() {
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this).setMessage("请在【设置】中开启定位功能")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, 0);
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onAuthResult(boolean state, String key) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // isOpen starts false, so mLocationCount only grows once isOpen is set true.
        if (isOpen) {
            mLocationCount++;
        }
        isOpenGPS = true;
        if (location != null) {
            getInverse(location.getLatitude(), location.getLongitude());
            gps = location.getLongitude() + "," + location.getLatitude();
            // The client is stopped after the first non-null fix, so gps and the geocoded address
            // come from that fix alone unless the preference timer overwrites them.
            mLocationClient.stop();
        }
    }

    /***
     *
     * 经纬度反查
     * param latitude
     * param longitude
     */
    private void getInverse(final double latitude, final double longitude) {
        final StringBuilder sbGeo = new StringBuilder();
        try {
            AsyncGeocoder asyncGeocoder = new AsyncGeocoder(this, Locale.getDefault());
            asyncGeocoder.setResultListener(new AsyncGeocoder.ResultListener() {
                @Override
                //返回经纬度反查结果。
                public void onResult(Object flag, List<Address> list) {
                    // The flag is the value of count when the request was made; a result is used
                    // only when it still equals count.
                    int index = Integer.parseInt(String.valueOf(flag));
                    if (list.size() > 0 && count == index) {
                        StringBuilder sb = new StringBuilder("");
                        for (int i = 0; i < list.size(); i++) {
                            Address addr = list.get(i);
                            for (int j = 0; j <= addr.getMaxAddressLineIndex(); j++) {
                                sb.append(addr.getAddressLine(j));
                                // Lines containing 中国 or 陕西省 are appended to neither builder;
                                // other lines are joined with "，". For example, lines "中国",
                                // "陕西省西安市" and "雁塔区" give "雁塔区", while "雁塔区" followed by "中国"
                                // gives "雁塔区，" before the trim below.
                                if (addr.getAddressLine(j).contains("中国") || addr.getAddressLine(j).contains("陕西省")) {
                                } else if (j == addr.getMaxAddressLineIndex()) {
                                    sbGeo.append(addr.getAddressLine(j));
                                } else {
                                    sbGeo.append(addr.getAddressLine(j)).append("，");
                                }
                            }
                        }
                        if (sbGeo.toString().endsWith("，")) {// 最后一行被去掉时，去掉末尾的分隔符
                            sbGeo.setLength(sbGeo.length() - 1);
                        }
                        // MyHandler has no case for 222, so this message is dropped; the address
                        // reaches the view through photo_location and the MSG_LOAD_DATA message
                        // below.
                        Message msg = mLocationHandler.obtainMessage(222);
                        msg.obj = sbGeo.toString();
                        photo_location = sbGeo.toString();
                        mLocationHandler.sendMessage(msg);
                    }
                    // Sent even for an empty result or a stale flag, in which case the view shows
                    // whatever photo_location held before.
                    mLocationHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
            });

            asyncGeocoder.setFlagObject(count);
            // Only one result is requested, so the outer loop normally runs once.
            asyncGeocoder.getFromLocation(latitude, longitude, 1);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private String getArea(String address) {
        if (address == null || "".equals(address.trim())) {
            return "0";
        }
        String areaCityCode = "0";
        String[] areaCity = {"灞桥区", "经开区", "未央区", "莲湖区", "新城区", "碑林区", "高新区", "雁塔区", "曲江新区", "高陵区", "蓝田县", "周至县", "户县"};
        for (int i = 0; i < areaCity.length; i++) {
            // The first district found in array order wins, and its 1-based position is returned.
            // For example, "西安市雁塔区" gives "8", and an address with none of the names gives "0".
            if (address.contains(areaCity[i])) {
                areaCityCode = "" + (i + 1);
                break;
            } else {
                areaCityCode = "0";
                continue;
            }
        }
        return areaCityCode;
    }


    @Override
    public void onDestroy() {
        // Stopping the client and removing its listeners keeps fixes from arriving after the
        // screen is gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.removeAllListener();
        }
        super.onDestroy();
        // Cancelling the timer stops further posts that would write to the views of a destroyed
        // screen.
        if (timer != null) {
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
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        super.showErrorMessage(errorCode, errorMessage, refreshMethod);
        ToastUtils.custom("您的网络出现了问题，请重新上传");
        // A refused report re-enables submit so it can be sent again.
        submit.setEnabled(true);

    }

    @Override
    protected void onFainal(com.android.volley.VolleyError error, String refreshMethod) {
        super.onFainal(error, refreshMethod);
        // Called on a network error, so submit is enabled again for another try.
        submit.setEnabled(true);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Runs on the handler's looper, so the view is updated there whatever thread
                    // the geocoder called back on.
                    anjianAddress.setText(photo_location);
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED://查询失败
                    ToastUtils.custom("获取道路失败，数据请求中...");
                    break;
                case MSG_LOAD_ONSELECT:
                    // The toast shows when the message text is non-empty; msg.obj must be set for
                    // this case.
                    if (!StringUtils.isEmpty(msg.obj.toString())) {
                        ToastUtils.custom("暂未获取到位置信息，请打开GPS，从新获取位置信息");
                    }
                    break;
            }
        }
    }
}
