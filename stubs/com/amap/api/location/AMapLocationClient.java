// Stand-in for AMap location (com.amap.api.location.AMapLocationClient): reports the location in the system properties amap.latitude / amap.longitude / amap.address / amap.city.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) return;
            // Of the options, only onceLocation, interval and needAddress affect reporting; the
            // mode, cache and other settings are ignored.
            if (!option.isOnceLocation()) handler.postDelayed(this, option.getInterval());
            listener.onLocationChanged(currentLocation());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "30.2741")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "120.1551")));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setAddress(System.getProperty("amap.address", "浙江省杭州市西湖区"));
            location.setCity(System.getProperty("amap.city", "杭州市"));
        }
        return location;
    }
}
