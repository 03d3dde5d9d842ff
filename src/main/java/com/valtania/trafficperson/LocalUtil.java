/*
 * Wraps the AMap location client to request continuous fixes and report each result to one
 * registered callback. startLocation builds a client with options chosen by current network
 * availability. The listener then stores each successful fix in static fields shared by all
 * instances and forwards it through locationSuccess. Failures go through LocationFarile with zero
 * coordinates. setOnItemClickListener should be called before startLocation, or early results are
 * dropped.
 */
package com.valtania.trafficperson;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.baselibrary.util.NetUtil;
import com.lidroid.xutils.util.LogUtils;

public class LocalUtil {
    private Context mContext;

    public LocalUtil(Context context) {
        this.mContext = context;
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * These static fields are shared across all LocalUtil instances and hold the last successful
     * fix from any of them. They start at 0.0, and a failed fix leaves them unchanged.
     */
    public static double longitude; //经度
    public static double latitude;  //纬度
    private boolean isRefreshAnim = false;

    /**
     * 开始定位
     */
    public void startLocation() {
        // Each call builds a new client, after stopping the one before it.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        locationClient = new AMapLocationClient(mContext);
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Must follow startLocation, because locationClient is null until then.
        locationClient.stopLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            StringBuilder sb = new StringBuilder();
            if (null != aMapLocation) {
                LogUtils.e("\u5b9a\u4f4d\u8fd4\u56decode\u7801" + aMapLocation.getErrorCode());
                // An AMap error code of 0 means a valid fix.
                if (aMapLocation.getErrorCode() == 0) {
                    if (isRefreshAnim) {
                        LogUtils.e("\u83b7\u53d6\u5b9e\u65f6\u4f4d\u7f6e\u6210\u529f");
                    }
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    // The full reverse-geocoded address is passed as the city argument. It is
                    // filled in because the options set setNeedAddress(true).
                    String city = aMapLocation.getAddress();
                    locationSuccess(longitude, latitude, aMapLocation, city);

                } else {
                    //定位失败
                    sb.append("\u5b9a\u4f4d\u5931\u8d25"
                        + "\n")
                        .append("\u9519\u8bef\u7801:" + aMapLocation.getErrorCode() + "\n")
                        .append("\u9519\u8bef\u4fe1\u606f:" + aMapLocation.getErrorInfo() + "\n")
                        .append("\u9519\u8bef\u63cf\u8ff0:" + aMapLocation.getLocationDetail() + "\n");
                    LocationFarile("\u83b7\u53d6\u5931\u8d25", aMapLocation);
                    if (isRefreshAnim) {
                        LogUtils.e("\u83b7\u53d6\u5b9e\u65f6\u4f4d\u7f6e\u5931\u8d25");
                    }
                }

            } else {
                // A null result reaches the callback as a null AMapLocation, so receivers must not
                // dereference it on failure.
                LocationFarile("\u83b7\u53d6\u5931\u8d25", aMapLocation);
                if (isRefreshAnim) {
                    LogUtils.e("\u83b7\u53d6\u5b9e\u65f6\u4f4d\u7f6e\u5931\u8d25");
                }
            }
        }
    };


    /**
     * 定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption options = new AMapLocationClientOption();
        // Network availability is checked only when the options are built, at each startLocation,
        // so the mode does not change while locating. Example: no network gives Device_Sensors
        // with GPS not preferred.
        if (NetUtil.isHasNet(mContext)) {
            options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
            options.setGpsFirst(true); //设置gps优先
        } else {
            options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);//使用设备传感器
            options.setGpsFirst(false); //设置gps不优先
        }
        options.setHttpTimeOut(30000);  //网络请求超时时间
        // With setOnceLocation(false), the callback fires about every 2,000 ms until stopLocation
        // is called. Network requests time out after 30,000 ms.
        options.setInterval(2000); //定位间隔
        options.setNeedAddress(true);  //返回逆地理地址信息
        options.setOnceLocation(false); //持续定位
        options.setOnceLocationLatest(false); //不等待wifi列表刷新
        // This is a static setter, so the protocol applies to every AMap client in the process,
        // not only this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置定位协议
        options.setSensorEnable(true);//使用传感器
        options.setWifiScan(true); //开启Wifi扫描
        options.setLocationCacheEnable(true); //使用缓存定位
        return options;
    }

    //定位失败返回
    private void LocationFarile(String errorInfo, AMapLocation aMapLocation) {
        // Without a registered listener, the result is dropped silently.
        if (mOnItemClickListener != null) {
            //经度、纬度均为0，附带错误信息
            mOnItemClickListener.onItemClick(0, 0, aMapLocation, errorInfo, "");
        }
    }
    //定位成功返回
    public void locationSuccess(double longitude, double latitude, AMapLocation aMapLocation, String city) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(longitude, latitude, aMapLocation, "", city);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 定位结果回调
     */
    public interface OnItemClickListener {
        /**
         * On success, ErrorInfo is "" and city holds the address. On failure, longitude and
         * latitude are 0, city is "", ErrorInfo is non-empty, and aMapLocation may be null.
         */
        void onItemClick(double longitude, double latitude, AMapLocation aMapLocation, String ErrorInfo, String city);
    }
}
