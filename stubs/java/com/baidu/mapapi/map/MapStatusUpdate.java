// Stand-in for Baidu's MapStatusUpdate: one change of zoom or centre, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    /** Absolute zoom, or NaN to keep the zoom. */
    final float zoom;
    /** Zoom steps to add. */
    final float zoomBy;
    /** New centre, or null to keep it. */
    final LatLng target;

    MapStatusUpdate(float zoom, float zoomBy, LatLng target) {
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.target = target;
    }
}
