// Stand-in for AMap 3D map (com.amap.api.maps.model.CircleOptions).
package com.amap.api.maps.model;

public final class CircleOptions {
    public LatLng center;
    public double radius;
    public float strokeWidth = 10f;
    public int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
