// Stand-in for AMap 3D map (com.amap.api.maps.MapView): no tiles, a plain backdrop with the map's circles and markers; dragging pans.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY, downX, downY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE6, 0xEC, 0xE1));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera")) {
            double[] c = savedInstanceState.getDoubleArray("amap.camera");
            map.setCamera(new LatLng(c[0], c[1]), (float) c[2]);
        }
    }

    /**
     * Empty in this stub, as is onPause: the view draws only when invalidated, while the AMap SDK
     * resumes and pauses its map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng t = map.getCameraPosition().target;
        outState.putDoubleArray("amap.camera", new double[]{t.latitude, t.longitude, map.getCameraPosition().zoom});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.FILL);
        // Circles get only their fill here; strokeWidth is ignored and no outline is drawn, unlike
        // the AMap SDK, which strokes each circle's edge.
        for (Circle circle : map.circles) {
            CircleOptions o = circle.options;
            Point c = projection.toScreenLocation(o.center);
            Point edge = projection.toScreenLocation(new LatLng(o.center.latitude + o.radius / 111320.0, o.center.longitude));
            paint.setColor(o.fillColor);
            canvas.drawCircle(c.x, c.y, Math.abs(c.y - edge.y), paint);
        }
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            if (marker.icon != null && marker.icon.getBitmap() != null) {
                canvas.drawBitmap(marker.icon.getBitmap(), p.x - marker.anchorU * marker.icon.getBitmap().getWidth(),
                        p.y - marker.anchorV * marker.icon.getBitmap().getHeight(), paint);
                continue;
            }
            Drawable d = marker.icon != null && marker.icon.getResId() != 0 ? getContext().getDrawable(marker.icon.getResId()) : null;
            if (d != null) {
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) (32 * density);
                int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) (32 * density);
                int left = Math.round(p.x - marker.anchorU * w), top = Math.round(p.y - marker.anchorV * h);
                d.setBounds(left, top, left + w, top + h);
                d.draw(canvas);
            } else {
                // A marker with neither a bitmap nor a drawable becomes a dot in the descriptor's
                // hue in this stub, where the AMap SDK draws its default pin image.
                paint.setColor(Color.HSVToColor(new float[]{marker.icon != null ? marker.icon.getHue() : 0f, 0.9f, 0.9f}));
                canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
            }
        }
    }

    /**
     * Only one-finger dragging and taps are handled: there is no pinch or double-tap zoom, and
     * onDoubleTap, onFling and onLongPress are never called, unlike the AMap SDK.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AMapGestureListener g = map.gestureListener;
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = x;
                lastY = downY = y;
                dragged = false;
                if (g != null) g.onDown(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) return true;
                dragged = true;
                if (map.getUiSettings().isScrollGesturesEnabled()) {
                    map.setCamera(map.getProjection().fromScreenLocation(
                            new Point(Math.round(getWidth() / 2f - (x - lastX)), Math.round(getHeight() / 2f - (y - lastY)))), Float.NaN);
                    map.cameraChanged(false);
                }
                if (g != null) g.onScroll(lastX - x, lastY - y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (g != null) g.onUp(x, y);
                if (dragged) {
                    map.cameraChanged(true);
                    if (g != null) g.onMapStable();
                } else {
                    if (g != null) g.onSingleTap(x, y);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
