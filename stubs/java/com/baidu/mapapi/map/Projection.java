// Stand-in for Baidu's Projection: turns a screen point of the map view into a coordinate.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point p) {
        if (p == null) {
            return null;
        }
        return map.toLatLng(p.x, p.y);
    }
}
