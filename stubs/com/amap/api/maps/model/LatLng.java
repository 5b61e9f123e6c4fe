// Stand-in for AMap 3D map (com.amap.api.maps.model.LatLng).
package com.amap.api.maps.model;

/**
 * No equals here, unlike AMap: identity comparison.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
