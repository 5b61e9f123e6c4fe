// Stand-in for AMap 3D map (com.amap.api.maps.model.Marker): a marker kept by the map.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    /** The map side of a marker: where it is on screen and when to redraw. */
    public interface Host {
        LatLng fromScreenLocation(int x, int y);

        void invalidate();

        void remove(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean visible;
    private Animation animation;
    public final BitmapDescriptor icon;
    public final float anchorU;
    public final float anchorV;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.invalidate();
    }

    public void setPositionByPixels(int x, int y) {
        setPosition(host.fromScreenLocation(x, y));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.invalidate();
    }

    /** Takes the marker off its map. */
    public void remove() {
        host.remove(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Puts the marker where its animation ends. */
    public boolean startAnimation() {
        if (animation == null || position == null) return false;
        setPosition(animation.endPosition(position));
        return true;
    }
}
