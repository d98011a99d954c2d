// Stand-in for Baidu's GeoCodeResult (a listener parameter type; this stand-in never sends one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
