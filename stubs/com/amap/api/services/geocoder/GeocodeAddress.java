// Stand-in for AMap search (com.amap.api.services.geocoder.GeocodeAddress).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public final class GeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String township;
    private final LatLonPoint latLonPoint;

    GeocodeAddress(String formatAddress, String province, String city, String township, LatLonPoint latLonPoint) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.township = township;
        this.latLonPoint = latLonPoint;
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

    public String getTownship() {
        return township;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
