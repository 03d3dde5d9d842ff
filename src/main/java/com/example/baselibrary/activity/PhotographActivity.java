/*
 * Captures three photos or one video and sends them, together with the current location, to
 * SubmitSuiPhotoActivity. A location SDK client reports positions to onLocationChanged, which
 * shows the truncated coordinates, stores "longitude,latitude" in GPS and reverse-geocodes the
 * point into a display address and a district number. A Timer fires every 5 seconds and, whenever
 * the "address" preference is non-empty, overwrites the same fields from preferences, so whichever
 * source wrote last wins. A capture is forwarded only when the system GPS provider is enabled and
 * GPS is non-empty. Lifecycle callbacks drive the camera view, the location client and the audio
 * mute, and onDestroy releases all three and cancels the timer.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.JCameraView.JCameraView;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.AMapUtil;
import com.example.baselibrary.util.BitmapUtil;
import com.example.baselibrary.util.ImageUtils;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.TimeUtils;
import com.example.baselibrary.util.ToastUtils;
import com.mapbar.android.location.AsyncGeocoder;
import com.mapbar.android.location.LocationClient;
import com.mapbar.android.location.LocationClientOption;
import com.mapbar.android.location.QFAuthResultListener;
import com.renj.hightlight.HighLight;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the platform LocationListener so that onLocationChanged can receive positions from
 * the location client registered in initLocation.
 */
public class PhotographActivity extends BaseActivity implements View.OnClickListener, LocationListener,QFAuthResultListener {
    public Context mContext;
    private JCameraView mJCameraView;
    private TextView weiduTv, jingduTv, timeTv;
    private ImageView lishiIv;
    private ImageView tip_mark;
    /**
     * Read by the capture callbacks as photo_location, gps_point and area. Written both by
     * location and geocode callbacks and by the periodic timer.
     */
    private String addressName = "";
    private String strLatitude = "";
    private String strLongitude = "";

    private String GPS = "";
    private LocationClient mLocationClient;
    private static int priority;
    private LocationManager mLocationManager;
    /**
     * Counted only while isOpen is true. Once it exceeds 5, onLocationChanged stops the client.
     */
    private int mLocationCount = 0; //locationCount用来控制定位次数
    private LocationListener mLocationListener;
    private boolean isOpen = false;
    private boolean mapFlag = true;
    private boolean isOpenGPS = false;
    private String area="";
    private Timer timer;
    /**
     * Sent as the flag with each geocode request; a geocode result is used only when its flag
     * still equals this value.
     */
    private int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_photograph);
        // Keeping the screen on stops it from sleeping while the camera preview is open.
        mContext=this;
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Relies on tip_mark already being bound by findWidgets at this point; the tip is shown
        // only while the first-time check for "firstTipPhoto" holds.
        if (AMapUtil.isFirstTip("firstTipPhoto")) {
            initTip();
        }
    }

    private void initTip() {
        // Waits for the first layout pass so tip_mark has real size and position before the
        // highlight is placed. The listener then removes itself so the tip is added only once.
        tip_mark.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        addTip();
                        tip_mark.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    private void addTip() {
        HighLight mHightLight = new HighLight(this)
                .setMyBroderType(HighLight.MyType.DASH_LINE)
                .setBorderColor(Color.parseColor("#FFFFFF"))
                .setShadow(true).setIntercept(false)
                .setViewBtnId(R.id.tip_next)
                .addHighLight(R.id.tip_mark, R.layout.tip_photo, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // Shifts the tip layout left by the mark's width and down by 1.25 times
                        // its height. For a height of 80 the bottom margin grows by 80 + 20 = 100;
                        // because the quarter uses integer division, a height of 82 also adds 20.
                        marginInfo.rightMargin = rightMargin - tip_mark.getWidth();
                        marginInfo.bottomMargin = bottomMargin + tip_mark.getHeight()
                                + tip_mark.getHeight() / 4;
                    }
                }, HighLight.MyShape.CIRCULAR);
        mHightLight.show();
    }

    @Override
    protected void findWidgets() {
        //全屏显示
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        mJCameraView = findView(R.id.jcameravie);
        weiduTv = findView(R.id.tv_photograph_weidu);
        jingduTv = findView(R.id.tv_photograph_jingdu);
        timeTv = findView(R.id.tv_photograph_time);
        lishiIv = findView(R.id.tv_photograph_lishi);
        tip_mark = findView(R.id.tip_mark);

         // Fires immediately and then every 5000 ms on a timer thread. Each tick posts to the main
         // looper, because the TextViews may only be touched on the UI thread.
         timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // UI thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // An empty cached address leaves every field as it was, so the latest
                        // location callback values stay in place.
                        if(!TextUtils.isEmpty(PreferUtils.getString("address",""))){
                            GPS = PreferUtils.getString("longitude","")+","+PreferUtils.getString("latitude","");
                            // The district number is derived from the cached address, while the
                            // TextViews show the untruncated preference strings.
                            area = getArea(PreferUtils.getString("address",""));
                            weiduTv.setText(PreferUtils.getString("latitude",""));
                            jingduTv.setText(PreferUtils.getString("longitude",""));
                            addressName=PreferUtils.getString("address","");
                        }

                    }
                });
            }
        }, 0, 5000);
    }

    @Override
    protected void initComponent() {
        //调用定位接口
        initLocation();
        timeTv.setText(TimeUtils.getCurrentDate());
        // The user is asked for three consecutive shots because captureSuccess reads exactly the
        // first three paths and times.
        ToastUtils.custom("请连续拍摄三张作为依据");
    }


    /**
     * 定位初始化
     */
    private void initLocation() {
        // An exception from the SDK is only printed, and the platform LocationManager below is
        // still obtained, because captureSuccess and initGPS depend on it.
        try {
            // 实例化一个定位的对象
            mLocationClient = new LocationClient(this, "YOUR_MAPBAR_LOCATION_KEY", this);
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");
            // 定位参数设置
            LocationClientOption option = new LocationClientOption();
            priority = 273;
            option.setPriority(priority);
            // 设置GPS轮询时间(单位ms)
            option.setScanSpanGPS(3 * 1000);
            // 设置GPS过期时间(单位ms)
            option.setGpsExpire(1500);
                option.setScanSpanNetWork(3 * 1000);

            mLocationClient.setOption(option);
            option.setResultType(2);
            // 增加定位服务监听器
            mLocationClient.addListener(this);
            // 开启定位服务请求
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result type is set on the option after setOption has already been called with it.
        mLocationListener = this;
        // 获取系统定位管理器
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }

    }


    @Override
    protected void initListener() {
        lishiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startAty(PhotographActivity.this, SuiHistoryActivity.class);
            }
        });

        //回调监听
        mJCameraView.setCameraViewListener(new JCameraView.CameraViewListener() {
            @Override
            public void quit() {
                finish();
            }

            //图片
            @Override
            public void captureSuccess(List<String> path, List<String> imgtime) {
                MobclickAgent.onEvent(PhotographActivity.this,"next");
                // Checks the system GPS provider, not whether a fix has arrived; when it is off,
                // the location settings screen opens and nothing is submitted.
                if (!mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

                } else {
                    //如果GPS定位成功就跳转提交页面，反之提示重新定位
                    if (!TextUtils.isEmpty(GPS)) {
                        //压缩成功后提交
                        Bitmap mBitmap1 = ImageUtils.getimage(path.get(0));
                        String bmpPath1 =BitmapUtil.SavePhoto(mBitmap1,0) ;

                        Bitmap mBitmap2 = ImageUtils.getimage(path.get(1));
                        String bmpPath2 =BitmapUtil.SavePhoto(mBitmap2,0) ;

                        Bitmap mBitmap3 = ImageUtils.getimage(path.get(2));
                        String bmpPath3 =BitmapUtil.SavePhoto(mBitmap3,0) ;

                        List<ParamUtils.NameValue> param = ParamUtils.build()
                                .put("imagePath1", bmpPath1)
                                .put("imagePath2", bmpPath2)
                                .put("imagePath3", bmpPath3)
                                .put("imgtime1", imgtime.get(0))
                                .put("imgtime2", imgtime.get(1))
                                .put("imgtime3", imgtime.get(2))
                                .put("pathType", "0")
                                .put("photo_location", addressName)
                                .put("gps_point", GPS)
                                .put("area",area)
                                .create();
                        IntentUtils.startAtyWithParams(PhotographActivity.this, SubmitSuiPhotoActivity.class,
                                param);
                        // Finishes after starting the submit screen so that Back does not return
                        // to the camera.
                        finish();
                    } else {

                        ToastUtils.custom("暂未获取到违法地址，请您稍后再试");
                    }
                }
            }

            //视频
            @Override
            public void recordSuccess(String url) {
                // Same GPS and location checks as for photos, but the recorded file path is passed
                // through as is, without compression.
                if (!mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

                } else {
                    //如果GPS定位成功就跳转提交页面，反之提示重新定位
                    if (!TextUtils.isEmpty(GPS)) {
                        List<ParamUtils.NameValue> param = ParamUtils.build()
                                .put("videoPath", url)
                                .put("pathType", "1")
                                .put("photo_location", addressName)
                                .put("gps_point", GPS)
                                .put("area",area)
                                .create();
                        IntentUtils.startAtyWithParams(PhotographActivity.this, SubmitSuiPhotoActivity.class,
                                param);
                        finish();
                    } else {
                        ToastUtils.custom("暂未获取到违法地址，请您稍后再试");
                    }
                }
            }
        });
    }

    /**
     * Called from every onResume, so returning from the settings screen with GPS still off shows
     * the dialog again. The dialog cannot be cancelled, so the user must either open settings or
     * leave this screen.
     */
    private void initGPS() {
        // 判断GPS模块是否开启，如果没有则提示开启
        if (!mLocationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("请在【设置】中开启定位功能")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // 转到手机设置界面，用户设置GPS
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                                }
                            })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    finish();
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }



    @Override
    public void onAuthResult(boolean b, String s) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // isOpenGPS is set after the first callback, whether or not a location arrived.
        if (isOpen) {
            mLocationCount++;
        }
        isOpenGPS = true; // 只要执行过一次定位就设置为true
        if (location != null) {
            if (mLocationCount > 5) {
                mLocationClient.stop();
            }
            // Starts the asynchronous address lookup before the coordinate fields are updated; its
            // result fills addressName and area later.
            getInverse(location.getLatitude(), location.getLongitude());
            strLatitude = location.getLatitude()+"";
            strLongitude = location.getLongitude()+"";
            // The display is cut to 9 characters for latitude and 10 for longitude, while GPS
            // keeps full precision. For example, "34.2658151" shows as "34.265815" and
            // "108.9480830" shows as "108.948083".
            weiduTv.setText(strLatitude.length()>9?strLatitude.substring(0,9):strLatitude);
            jingduTv.setText(strLongitude.length()>10?strLongitude.substring(0,10):strLongitude);
            GPS = strLongitude + "," + strLatitude;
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
     * Requests at most one address for the point. sbGeo is created once per call and captured by
     * the listener, which appends to it when the result arrives.
     */
    private void getInverse(double latitude, double longitude) {
        StringBuilder sbGeo = new StringBuilder();
        try {
            AsyncGeocoder geocoder = new AsyncGeocoder(this, Locale.getDefault());
            geocoder.setResultListener(new AsyncGeocoder.ResultListener() {

                @Override
                public void onResult(Object flagObject, List<Address> addresses) {
                    // The flag object comes back as the count that was set with setFlagObject
                    // before the request. It is parsed from its string form, so it must stay
                    // numeric.
                    int flag = Integer
                            .parseInt(String.valueOf(flagObject));
                    // An empty result list leaves addressName and area unchanged.
                    if (addresses.size() > 0) {
                        // 只处理与当前请求标记一致的结果
                        if (count == flag) {
                            StringBuilder fullAddress = new StringBuilder("");
                            for (int i = 0; i < addresses.size(); i++) {
                                Address address = addresses.get(i);
                                // fullAddress collects every address line for the district lookup. sbGeo
                                // keeps only the lines containing neither "中国" nor "陕西省", joined
                                // with "，", for display.
                                for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
                                    fullAddress.append(address.getAddressLine(j));
                                    // 显示的地址去掉国家和省份
                                    if (!address.getAddressLine(j).contains("中国")) {
                                        if(!address.getAddressLine(j).contains("陕西省")){
                                            if (j == address.getMaxAddressLineIndex()) {
                                                sbGeo.append(address.getAddressLine(j));
                                            } else {
                                                sbGeo.append(address.getAddressLine(j) + "，");
                                            }
                                        }

                                    }

                                }

                            }
                            area = getArea(fullAddress.toString());
                            // When the final address line was filtered out, the previous kept line
                            // still ends with "，", so that separator is cut off. For example,
                            // "雁塔区，" becomes "雁塔区".
                            if (sbGeo.toString().endsWith("，")) {// 最后一行被去掉时，去掉末尾的分隔符
                                sbGeo.setLength(sbGeo.length() - 1);
                            }
                            addressName = sbGeo.toString();
                        }
                    }
                }
            });
            geocoder.setFlagObject(count);
            geocoder.getFromLocation(latitude, longitude, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询行政区域id
     */
    private String getArea(String address){
        // Null, empty or whitespace-only input returns "0", the same value as an address that
        // matches no district.
        if(address==null || "".equals(address.trim())){
            return "0";
        }
        String data="0";
        // The returned number is the 1-based position in this array of the first name contained in
        // the address, so the order of the names decides ties. For example, an address containing
        // "雁塔区" matches index 7 and returns "8".
        String[] name={"灞桥区","经开区","未央区","莲湖区","新城区","碑林区","高新区","雁塔区","曲江新区","高陵区",
                "蓝田县","周至县","户县"};
        for (int i = 0; i <name.length ; i++) {
            if(address.contains(name[i])){
                data = (i+1)+"";
                break;
            }

        }
        return data;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mLocationClient is created in initLocation, which runs from initComponent; these
        // lifecycle calls depend on that having happened.
        mLocationClient.onForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mJCameraView.onResumeCamera();

        // Mutes other audio while the camera is in front; onDestroy undoes this with false.
        SystemUtils.muteAudioFocus(this, true);
        initGPS();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJCameraView.onPauseCamera();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationClient.onBackground();
    }


    @Override
    public void onDestroy() {
        // The camera and the location client are released before super.onDestroy. The timer is
        // cancelled afterwards and nulled so the check cannot cancel it twice.
        mJCameraView.onDestroyCamera();
        mLocationClient.stop();
        mLocationClient.removeAllListener();
        SystemUtils.muteAudioFocus(this, false);
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }


}
