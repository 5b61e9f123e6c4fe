// Stand-in for AMap 3D map (com.amap.api.maps.AMap): keeps markers, circles, the camera and the listeners; draws nothing itself.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener cameraChangeListener;
    AMapGestureListener gestureListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The visible markers whose position lies inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<>();
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        Projection projection = getProjection();
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            if (bounds.contains(p.x, p.y)) result.add(marker);
        }
        return result;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.target, update.zoom);
        cameraChanged(true);
    }

    /**
     * Jumps to the new camera at once, like moveCamera, and reports the finished move; the AMap
     * SDK moves the camera over an animation and reports the finish when it ends.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag: this stub never calls the location source's activate or deactivate and
     * draws no location dot, whereas the AMap SDK activates the source when the location layer is
     * turned on.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public LatLng fromScreenLocation(int x, int y) {
        return getProjection().fromScreenLocation(new Point(x, y));
    }

    @Override
    public void invalidate() {
        view.invalidate();
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    void setCamera(LatLng target, float zoom) {
        camera = new CameraPosition(target != null ? target : camera.target, Float.isNaN(zoom) ? camera.zoom : zoom);
        view.invalidate();
    }

    /** Reports the camera to its listener on the main thread, as the map does after each move. */
    void cameraChanged(final boolean finished) {
        final CameraPosition position = camera;
        handler.post(() -> {
            if (cameraChangeListener == null) return;
            cameraChangeListener.onCameraChange(position);
            if (finished) cameraChangeListener.onCameraChangeFinish(position);
        });
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        cameraChangeListener = null;
        gestureListener = null;
    }
}
