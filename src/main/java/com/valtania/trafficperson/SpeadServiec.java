/*
 * Started service that keeps a LocalUtil location session running for its whole lifetime. Each fix
 * overwrites the "longitude", "latitude" and "address" preference strings, with "address" holding
 * the reported city. Callers start it through start(context); it refuses binding.
 */
package com.valtania.trafficperson;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.example.baselibrary.util.PreferUtils;

/**
 * 后台定位服务：持续定位，把每次定位结果存入配置 longitude、latitude、address
 */
public class SpeadServiec extends Service {
    private LocalUtil localUtil;

    public static void start(Context context) {
        context.startService(new Intent(context, SpeadServiec.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        localUtil = new LocalUtil(this);
        localUtil.setOnItemClickListener(new LocalUtil.OnItemClickListener() {
            @Override
            public void onItemClick(double longitude, double latitude, AMapLocation aMapLocation, String ErrorInfo, String city) {
                // A fix of exactly 0,0 counts as a failed location and is skipped, so the stored
                // values keep the last good fix.
                if (longitude == 0 && latitude == 0) {
                    return;
                }
                PreferUtils.put("longitude", String.valueOf(longitude));
                PreferUtils.put("latitude", String.valueOf(latitude));
                PreferUtils.put("address", city);
            }
        });
        localUtil.startLocation();
    }

    @Override
    public void onDestroy() {
        // Stops the session started in onCreate, so no updates are written after the service is
        // destroyed.
        localUtil.stopLocation();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
