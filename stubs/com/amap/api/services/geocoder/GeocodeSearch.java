// Stand-in for AMap search (com.amap.api.services.geocoder.GeocodeSearch): answers with the address in the system properties amap.address / amap.city.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.Collections;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the query's radius and type and always reports success, unlike the AMap SDK, which
     * looks the point up online and can fail.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        String address = address(), city = city();
        PoiItem poi = new PoiItem("0", query.getPoint(), address, address);
        poi.setCityName(city);
        final RegeocodeResult result = new RegeocodeResult(query,
                new RegeocodeAddress(address, "", city, Collections.singletonList(poi)));
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /**
     * Ignores the location name and city given in the query.
     */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        LatLonPoint point = new LatLonPoint(Double.parseDouble(System.getProperty("amap.latitude", "30.2741")),
                Double.parseDouble(System.getProperty("amap.longitude", "120.1551")));
        final GeocodeResult result = new GeocodeResult(query,
                Collections.singletonList(new GeocodeAddress(address(), "", city(), "", point)));
        handler.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static String address() {
        return System.getProperty("amap.address", "浙江省杭州市西湖区");
    }

    private static String city() {
        return System.getProperty("amap.city", "杭州市");
    }
}
