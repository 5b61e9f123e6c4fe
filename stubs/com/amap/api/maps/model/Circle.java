// Stand-in for AMap 3D map (com.amap.api.maps.model.Circle): a circle kept by the map.
package com.amap.api.maps.model;

public final class Circle {
    public final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
