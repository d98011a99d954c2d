// Stand-in for Baidu's PoiSearch: searches the places of baidu/places.json by city and keyword.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener; later searches answer no one. */
    public void destroy() {
        listener = null;
    }

    /** Answers on the main thread with the matching places, or RESULT_NOT_FOUND when there are none. */
    public void searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        for (Places.Place p : Places.search(option.mCity, option.mKeyword, option.mIsCityLimit)) {
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.address;
            info.city = p.city;
            info.area = p.district;
            info.location = new LatLng(p.lat, p.lng);
            result.getAllPoi().add(info);
        }
        if (result.getAllPoi().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final OnGetPoiSearchResultListener l = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
    }
}
