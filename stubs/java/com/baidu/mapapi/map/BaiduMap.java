// Stand-in for Baidu's BaiduMap: the centre and zoom of a MapView, its status updates and touch listener.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private double centerLat = 39.9087;
    private double centerLng = 116.3975;
    private float zoom = 12;
    private boolean myLocationEnabled;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
        if (update.target != null) {
            centerLat = update.target.latitude;
            centerLng = update.target.longitude;
        }
        view.invalidate();
    }

    /** Applies the update at once; this map does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        view.invalidate();
    }

    /** Removes overlays; this map draws none, so it only redraws. */
    public void clear() {
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    LatLng getCenter() {
        return new LatLng(centerLat, centerLng);
    }

    float getZoom() {
        return zoom;
    }

    /** Degrees of longitude per pixel at the current zoom (256 px tiles, the world 360 degrees wide at zoom 0). */
    private double lngPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    private double latPerPixel() {
        return lngPerPixel() * Math.cos(Math.toRadians(centerLat));
    }

    LatLng toLatLng(float x, float y) {
        double lat = centerLat - (y - view.getHeight() / 2f) * latPerPixel();
        double lng = centerLng + (x - view.getWidth() / 2f) * lngPerPixel();
        return new LatLng(Math.max(-85, Math.min(85, lat)), ((lng + 540) % 360) - 180);
    }

    /** Moves the map with a finger movement in pixels. */
    void panBy(float dx, float dy) {
        centerLat = Math.max(-85, Math.min(85, centerLat + dy * latPerPixel()));
        centerLng = ((centerLng - dx * lngPerPixel() + 540) % 360) - 180;
        view.invalidate();
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }
}
