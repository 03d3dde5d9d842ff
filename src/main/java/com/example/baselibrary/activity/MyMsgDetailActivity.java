/*
 * Shows the detail of one message. It gets the device's position through the Mapbar
 * LocationClient, and on the first non-null fix it sends the message id and a "longitude,latitude"
 * string to the HTTP proxy's messageDetail request, then stops locating. refreshMessageDetail
 * takes a MsgDetailBean and fills labels for either a vehicle (msgType "1") or a driving licence
 * (msgType "2"), plus a service guide, a law note and up to three nearby station rows. Tapping a
 * station row opens one shared popup for that station, where the user can dial its phone or
 * navigate to it. Navigation needs both the current position in splitNowGps and the station
 * position in splitResGps.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.MsgDetailBean;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.ToastUtils;
import com.mapbar.android.location.LocationClient;
import com.mapbar.android.location.LocationClientOption;
import com.mapbar.android.location.QFAuthResultListener;

import java.util.ArrayList;
import java.util.List;

public class MyMsgDetailActivity extends BaseActivity implements View.OnClickListener,LocationListener,QFAuthResultListener {
    /**
     * Views of the main layout plus the tv_detail_pop_* views. The tv_detail_pop_* views live only
     * inside the popup layout, so they stay null until showPopupWindowTips first builds the popup.
     */
    private TextView titleTv,hpzlTv,cphmTv,ppTv,yxqzTv,helpNameTv,helpContentTv,knowContentTv,knowNameTv,tv_detail_pop_name,tv_detail_pop_type,
            tv_detail_pop_address,tv_detail_pop_phone,tv_detail_pop_time,tv_detail_pop_content,tv_msgdetail_hpzl_p,tv_msgdetail_cphm_p;
    private TextView tv_msgdetail_pp_p,tv_msgdetail_yxqz_p,tv_msgdetail_name1,tv_msgdetail_address1,tv_msgdetail_name2,tv_msgdetail_address2,
            tv_msgdetail_name3,tv_msgdetail_address3;
    private RelativeLayout rl_mymsg_detail_tips,rl_msgdetail_address1,rl_msgdetail_address2,rl_msgdetail_address3,rl_msgdetail_guess;
    private LinearLayout ll_msgdetail_address;
    private FrameLayout fl_detail_pop;
    private ImageView iv_msgdetail_guess;
    private PopupWindow mPopWindowTips;
    private String msgId,msgType;
    /**
     * Current position as "longitude,latitude", set in onLocationChanged. It is empty until the
     * first fix.
     */
    private String GPS = "";
    private LocationManager mLocationManager; // 系统提供
    private LocationClient mLocationClient;
    private LocationListener mLocationListener;
    private static int priority;
    private int mLocationCount = 0;
    private boolean isOpen = false;
    /**
     * Stations from the latest detail response. Its size decides how many rows are filled and
     * which row taps fill the popup.
     */
    private List<MsgDetailBean.DataBean.VehicleDetectioBean> popList = new ArrayList<MsgDetailBean.DataBean.VehicleDetectioBean>();
    /**
     * Current position split into [longitude, latitude]. It stays null until onLocationChanged
     * receives a fix.
     */
    private String[] splitNowGps;
    /**
     * Coordinates of the station last shown in the popup, split on commas. Navigation uses index 0
     * as longitude and index 1 as latitude.
     */
    private String[] splitResGps;
    /**
     * The tips row opens detailHttpUrl, and guideName labels the destination in the web route.
     */
    private String detailHttpUrl,guideName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_mymsgdetail);
    }

    @Override
    protected void findWidgets() {
        titleTv = findView(R.id.tv_mymsgdetail_title);
        hpzlTv = findView(R.id.tv_msgdetail_hpzl);
        cphmTv = findView(R.id.tv_msgdetail_cphm);
        ppTv = findView(R.id.tv_msgdetail_pp);
        yxqzTv = findView(R.id.tv_msgdetail_yxqz);
        helpNameTv = findView(R.id.tv_msgdetail_helpename);
        helpContentTv = findView(R.id.tv_msgdetail_helpcontent);
        knowContentTv = findView(R.id.tv_msgdetail_content);
        knowNameTv = findView(R.id.tv_mymsgdetail_xiaozhishi);
        rl_mymsg_detail_tips = findView(R.id.rl_mymsg_detail_tips);
        tv_msgdetail_hpzl_p = findView(R.id.tv_msgdetail_hpzl_p);
        tv_msgdetail_cphm_p = findView(R.id.tv_msgdetail_cphm_p);
        tv_msgdetail_pp_p = findView(R.id.tv_msgdetail_pp_p);
        tv_msgdetail_yxqz_p = findView(R.id.tv_msgdetail_yxqz_p);
        ll_msgdetail_address = findView(R.id.ll_msgdetail_address);
        rl_msgdetail_address1 = findView(R.id.rl_msgdetail_address1);
        tv_msgdetail_name1 = findView(R.id.tv_msgdetail_name1);
        tv_msgdetail_address1 = findView(R.id.tv_msgdetail_address1);
        rl_msgdetail_address2 = findView(R.id.rl_msgdetail_address2);
        tv_msgdetail_name2 = findView(R.id.tv_msgdetail_name2);
        tv_msgdetail_address2 = findView(R.id.tv_msgdetail_address2);
        rl_msgdetail_address3 = findView(R.id.rl_msgdetail_address3);
        tv_msgdetail_name3 = findView(R.id.tv_msgdetail_name3);
        tv_msgdetail_address3 = findView(R.id.tv_msgdetail_address3);
        rl_msgdetail_guess = findView(R.id.rl_msgdetail_guess);
        iv_msgdetail_guess = findView(R.id.iv_msgdetail_guess);
    }

    @Override
    protected void initListener() {
        // Only the tips row and the three station rows get the listener here. The popup's views
        // get the same listener when the popup is built.
        rl_mymsg_detail_tips.setOnClickListener(this);
        rl_msgdetail_address1.setOnClickListener(this);
        rl_msgdetail_address2.setOnClickListener(this);
        rl_msgdetail_address3.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        // Locating starts first, but the detail request is sent only from onLocationChanged once a
        // fix arrives. Without a fix the screen keeps its layout defaults.
        initLocation();
        titleTv.setText(getIntent().getStringExtra("title"));
        msgId = getIntent().getStringExtra("msgId");
        msgType = getIntent().getStringExtra("msgType");
        String hideFlag = getIntent().getStringExtra("hideFlag");
        // Relabels the four shared value rows: type "1" uses them for vehicle fields and "2" for
        // licence fields. Type "0" or any other type keeps the layout's labels.
        if("1".equals(msgType)){
            tv_msgdetail_hpzl_p.setText("号牌种类");
            tv_msgdetail_cphm_p.setText("车牌号码");
            tv_msgdetail_pp_p.setText("品牌");
            tv_msgdetail_yxqz_p.setText("有效期");
        }else if("2".equals(msgType)){
            tv_msgdetail_hpzl_p.setText("姓名");
            tv_msgdetail_cphm_p.setText("驾驶证号");
            tv_msgdetail_pp_p.setText("档案编号");
            tv_msgdetail_yxqz_p.setText("审验日期");
        }else if("0".equals(msgType)){
        }
        // hideFlag "1" hides the guess row. refreshMessageDetail shows it again for msgType "1",
        // so the hide only holds until a vehicle detail is displayed.
        if(!StringUtils.isEmpty(hideFlag)){
            if("1".equals(hideFlag)){
                rl_msgdetail_guess.setVisibility(View.GONE);
                iv_msgdetail_guess.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects beanData and its data sections to be non-null. Vehicle or licence data is read only
     * for the matching msgType, while the service guide and laws are read for every type.
     */
    protected void refreshMessageDetail(MsgDetailBean beanData){
        MsgDetailBean.DataBean data = beanData.getData();
        // Empties the previous list object, then replaces the reference with the response's list.
        popList.clear();
        popList = data.getVehicleDetectio();
        // Fills up to three rows. With 2 stations, rows 1 and 2 get the name and "distance,
        // spaces, address", and row 3 keeps its earlier text. With 0 stations the whole address
        // block is hidden.
        if(popList.size() >= 1){
            ll_msgdetail_address.setVisibility(View.VISIBLE);
            tv_msgdetail_name1.setText(data.getVehicleDetectio().get(0).getNAME());
            tv_msgdetail_address1.setText(data.getVehicleDetectio().get(0).getDISTANCE() + "          " + data.getVehicleDetectio().get(0).getADDRESS());
            if(popList.size() >= 2){
                tv_msgdetail_name2.setText(data.getVehicleDetectio().get(1).getNAME());
                tv_msgdetail_address2.setText(data.getVehicleDetectio().get(1).getDISTANCE() + "          " + data.getVehicleDetectio().get(1).getADDRESS());
            }
            if(popList.size() >= 3){
                tv_msgdetail_name3.setText(data.getVehicleDetectio().get(2).getNAME());
                tv_msgdetail_address3.setText(data.getVehicleDetectio().get(2).getDISTANCE() + "          " + data.getVehicleDetectio().get(2).getADDRESS());
            }
        }else{
            ll_msgdetail_address.setVisibility(View.GONE);
        }
        if("1".equals(msgType)){
            hpzlTv.setText(data.getVehicle().getHPZL());
            // Shows the plate number with a fixed province character added in front of HPHM.
            cphmTv.setText("陕" + data.getVehicle().getHPHM());
            ppTv.setText(data.getVehicle().getCLPP1());
            yxqzTv.setText(data.getVehicle().getYXQZ());
            rl_msgdetail_guess.setVisibility(View.VISIBLE);
            iv_msgdetail_guess.setVisibility(View.VISIBLE);
        }else if("2".equals(msgType)){
            hpzlTv.setText(data.getDeiverLicense().getXM());
            cphmTv.setText(data.getDeiverLicense().getSFZMHM());
            ppTv.setText(data.getDeiverLicense().getDABH());
            yxqzTv.setText(data.getDeiverLicense().getSYRQ());
            rl_msgdetail_guess.setVisibility(View.GONE);
            iv_msgdetail_guess.setVisibility(View.GONE);
        }
        helpNameTv.setText(data.getServiceGuide().getNAME());
        helpContentTv.setText(data.getServiceGuide().getBSZNXQ());
        knowContentTv.setText(data.getLaws().getLAWS());
        knowNameTv.setText(data.getLaws().getNAME());
        // Kept for the tips row, which passes it as "url" to WeiChartActivity. It stays null until
        // a detail has been shown.
        detailHttpUrl = data.getServiceGuide().getHTTPURL();
    }

    @Override
    public void onClick(View view) {
        // Handles main-screen views and popup views in one place. The popup ids only arrive after
        // showPopupWindowTips has attached this listener.
        int id = view.getId();
        if(id == R.id.rl_mymsg_detail_tips){
            IntentUtils.startAtyWithSingleParam(MyMsgDetailActivity.this, WeiChartActivity.class, "url", detailHttpUrl);
        }else if(id == R.id.rl_msgdetail_address1){
            // The popup opens before the list is checked. A tap on a row with no matching station
            // therefore shows whatever texts the popup held before.
            showPopupWindowTips();
            if(popList.size() >= 1){
                setMsgDetailPop(0);
            }
        }else if(id == R.id.rl_msgdetail_address2){
            showPopupWindowTips();
            if(popList.size() >= 2) {
                setMsgDetailPop(1);
            }
        }else if(id == R.id.rl_msgdetail_address3){
            showPopupWindowTips();
            if(popList.size() >= 3) {
                setMsgDetailPop(2);
            }
        }else if(id == R.id.fl_detail_pop){
            // Tapping the popup's background frame closes it.
            mPopWindowTips.dismiss();
        }else if(id == R.id.tv_detail_pop_address){
            isOpenMap();
        }else if(id == R.id.tv_detail_pop_phone){
            // Dials the number currently shown in the popup, so it follows the last
            // setMsgDetailPop call.
            Intent it = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tv_detail_pop_phone.getText().toString()));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    }

    /**
     * Fills the popup from station i and stores its coordinates and name for navigation. It must
     * run after showPopupWindowTips, because the popup views are null before that, and callers
     * check i against popList's size first. For example, GPS "108.9,34.3" gives splitResGps
     * ["108.9","34.3"].
     */
    private void setMsgDetailPop(int i){
        splitResGps = popList.get(i).getGPS().split(",");
        guideName = popList.get(i).getNAME();
        tv_detail_pop_name.setText(popList.get(i).getNAME());
        // The type line gets a prefix chosen by msgType. For any other type its text is left
        // unchanged.
        if("1".equals(msgType)){
            tv_detail_pop_type.setText("机动车检测线" + "     " + popList.get(i).getDISTANCE());
        }else if("2".equals(msgType)){
            tv_detail_pop_type.setText("西安市交管所" + "     " + popList.get(i).getDISTANCE());
        }
        tv_detail_pop_address.setText(popList.get(i).getADDRESS());
        tv_detail_pop_phone.setText(popList.get(i).getPHONE());
        tv_detail_pop_time.setText(popList.get(i).getBGSJ());
        tv_detail_pop_content.setText(popList.get(i).getFWFW());
    }

    private void isOpenMap(){
        // Both positions must be known and split into exactly two parts. Otherwise the user sees a
        // toast and no app or page is opened.
        if(splitNowGps == null || splitResGps == null || splitNowGps.length != 2 || splitResGps.length != 2){
            ToastUtils.custom("网络异常，获取信息失败");
            return;
        }
        // Tries the Baidu Maps app first, then AMap, then the browser. Installed packages are
        // scanned again on every tap.
        if(isGuidePackage(this,"com.baidu.BaiduMap")){
            openBaiduMapToGuide();//启动百度地图,启动程序后，就进入对应地点的导航
        }else if(isGuidePackage(this,"com.autonavi.minimap")){
            openAMapToGuide();//启动高德地图,启动程序后，就进入对应地点的导航
        }else{
            ToastUtils.custom("未检测到您的手机安装地图APP，为您跳转浏览器进行导航");
            openWebToGuide();
        }
    }

    private void openBaiduMapToGuide(){
        Intent intent = new Intent();
        // The destination goes in as latitude,longitude, so the stored parts are swapped:
        // ["108.9","34.3"] becomes location=34.3,108.9.
        intent.setData(Uri.parse("baidumap://map/navi?location=" + splitResGps[1] + "," + splitResGps[0]));
        startActivity(intent);
    }

    private void openAMapToGuide(){
        Intent intent = new Intent();
        // Uses the same swap as the Baidu intent: index 1 fills lat and index 0 fills lon.
        intent.setData(Uri.parse("androidamap://navi?sourceApplication=amap&lat=" + splitResGps[1] +
                "&lon=" + splitResGps[0] + "&dev=1&style=2"));
        startActivity(intent);
    }

    private void openWebToGuide() {//启动百度网页版的导航
        // Builds a driving route from the current position to the station, both in
        // latitude,longitude order, with guideName as the destination label. This target is the
        // only one that reads splitNowGps.
        String url = "http://api.map.baidu.com/direction?origin=latlng:" + splitNowGps[1] + "," + splitNowGps[0] + "|name:我的位置" +
                "&destination=latlng:" + splitResGps[1] + "," + splitResGps[0] + "|name:" + guideName +
                "&mode=driving&region=西安&output=html&src=baiduMap";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Collects every installed package name and checks whether packageName is among them. A null
     * package list yields false.
     */
    private boolean isGuidePackage(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    private void initLocation() {
        // The system manager is used only for initGPS's provider check. onLocationChanged clears
        // it after the first fix.
        if (mLocationManager == null) {
            mLocationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        }
        try {
            // Any exception while building or starting the client is only printed. The screen then
            // gets no fix and so sends no detail request.
            mLocationClient = new LocationClient(this,
                    "YOUR_MAPBAR_LOCATION_KEY",
                    this
            );
            mLocationClient.enableDebug(false, "/mnt/sdcard/mapbar/log/");
            LocationClientOption clientOption = new LocationClientOption();
            priority = 273;
            clientOption.setPriority(273);
            clientOption.setScanSpanGPS(0);//实时发GPS位置信息
            clientOption.setGpsExpire(3000);//GPS位置时间间隔3秒
            clientOption.setScanSpanNetWork(3000);
            mLocationClient.setOption(clientOption);
            clientOption.setResultType(2);
            mLocationClient.addListener(this);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationListener = this;

    }

    /**
     * 说明:GPS未开启时提示用户到设置中开启定位
     */
    private void initGPS(){
        // Prompts only when the GPS provider is off, and confirming opens the system location
        // settings. mLocationManager must still be non-null, which holds only until the first fix
        // clears it.
        if(!mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
            new AlertDialog.Builder(MyMsgDetailActivity.this).setMessage ("请在【设置】中开启定位功能")
                    .setPositiveButton ("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    })
                    .setNeutralButton ("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onAuthResult(boolean isAuthed, String errorMsg) {
    }

    /**
     * 说明:当GPS, network位置变化时调用
     */
    @Override
    public void onLocationChanged(Location location) {
        if(isOpen){
            mLocationCount++;
        }
        // Only a non-null fix counts. It is stored as "longitude,latitude": 108.9 and 34.3 give
        // "108.9,34.3", and splitNowGps becomes ["108.9","34.3"].
        if (location != null) {
            Log.e("onLocationChanged------", "进入onLocationChanged");
            GPS = location.getLongitude() + "," + location.getLatitude();
            splitNowGps = GPS.split(",");
            // Stopping after the first fix means one detail request per screen. Later position
            // changes do not resend it.
            mLocationClient.stop();
            mLocationListener = null;
            mLocationManager = null;
            // GPS cannot be empty at this point, so the branch depends on msgId. A missing msgId
            // shows a toast and sends no request.
            if(!StringUtils.isEmpty(msgId) && !StringUtils.isEmpty(GPS)){
                ProxyUtils.getHttpProxy().messageDetail(this,msgId,GPS);
            }else{
                ToastUtils.custom("服务器忙，请您稍后再试");
            }
        }
    }


    /**
     * 说明:当GPS provider is turned off(关闭)时调用
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * 说明:当GPS provider is turned on(开启)时调用
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * 说明:provider有3种状态: OUT_OF_SERVICE(停止服务), TEMPORARILY_UNAVAILABLE(临时停止服务), AVAILABLE(开启服务)
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.e("----onStatusChanged----", provider + "," + status + "," + extras);
    }

    private void showPopupWindowTips() {
        // 一个自定义的布局，作为显示的内容
        if (mPopWindowTips == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_msg_detail, null);
            // Full-screen and focusable, so it takes touches until the background frame or an
            // outside touch dismisses it.
            mPopWindowTips = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPopWindowTips.setContentView(contentView);
            mPopWindowTips.setOutsideTouchable(true);
            fl_detail_pop = contentView.findViewById(R.id.fl_detail_pop);
            tv_detail_pop_name = contentView.findViewById(R.id.tv_detail_pop_name);
            tv_detail_pop_type = contentView.findViewById(R.id.tv_detail_pop_type);
            tv_detail_pop_address = contentView.findViewById(R.id.tv_detail_pop_address);
            tv_detail_pop_phone = contentView.findViewById(R.id.tv_detail_pop_phone);
            tv_detail_pop_time = contentView.findViewById(R.id.tv_detail_pop_time);
            tv_detail_pop_content = contentView.findViewById(R.id.tv_detail_pop_content);
            fl_detail_pop.setOnClickListener(this);
            tv_detail_pop_address.setOnClickListener(this);
            tv_detail_pop_phone.setOnClickListener(this);
        }
        // Anchored below the title view each time it is shown.
        mPopWindowTips.showAsDropDown(titleTv);
    }

    @Override
    protected void asyncRetrive() {

    }

    @Override
    protected void onDestroy() {
        // Stops locating if the screen closes before a fix has arrived, and skips the call if the
        // client was never created.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
