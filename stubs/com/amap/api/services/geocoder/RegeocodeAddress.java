// Stand-in for AMap search (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public final class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String province, String city, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
