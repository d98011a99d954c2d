// Stand-in for Baidu's MapStatus: the screen point the map is centred on.
package com.baidu.mapapi.map;

import android.graphics.Point;

public class MapStatus {
    public final Point targetScreen;

    MapStatus(Point targetScreen) {
        this.targetScreen = targetScreen;
    }
}
