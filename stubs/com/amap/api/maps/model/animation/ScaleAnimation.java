// Stand-in for AMap 3D map (com.amap.api.maps.model.animation.ScaleAnimation): scaling leaves the position as it is.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
