// Stand-in for AMap location (com.amap.api.location.AMapLocation): a fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /**
     * Fixed at 0 (success) here; the SDK reports a nonzero code when locating fails.
     */
    private final int errorCode = 0;
    private final String errorInfo = "success";
    private String address = "";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLocationType() {
        return 1; // a GPS fix
    }

    public String getAoiName() {
        return "";
    }
}
