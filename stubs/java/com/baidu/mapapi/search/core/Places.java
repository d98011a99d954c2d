// Stand-in for the data behind Baidu's search services: the places listed in baidu/places.json on the class path.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Places {
    public static class Place {
        public String name;
        public String address;
        public String city;
        public String cityEn;
        public String district;
        public double lat;
        public double lng;
    }

    private static List<Place> places;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.emptyList();
            try (InputStream in = Places.class.getClassLoader().getResourceAsStream("baidu/places.json")) {
                if (in != null) {
                    List<Place> read = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), new TypeToken<List<Place>>() {
                    }.getType());
                    if (read != null) {
                        places = read;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return places;
    }

    /** Whether a place lies in the named city ("上海" and "上海市" are the same; the English name counts too). */
    public static boolean inCity(Place p, String city) {
        String c = cityKey(city);
        return c.equals(cityKey(p.city)) || c.equals(cityKey(p.cityEn));
    }

    private static String cityKey(String city) {
        if (city == null) {
            return "";
        }
        String c = city.trim().toLowerCase();
        if (c.endsWith("市")) {
            c = c.substring(0, c.length() - 1);
        }
        if (c.endsWith(" city")) {
            c = c.substring(0, c.length() - 5);
        }
        return c;
    }

    /** Places whose name holds the keyword: those of the city first; the others only without the city limit. */
    public static List<Place> search(String city, String keyword, boolean cityLimit) {
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return inCity;
        }
        boolean anyCity = city == null || city.trim().isEmpty();
        for (Place p : all()) {
            if (p.name == null || !p.name.contains(keyword.trim())) {
                continue;
            }
            if (anyCity || inCity(p, city)) {
                inCity.add(p);
            } else if (!cityLimit) {
                elsewhere.add(p);
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    /** The place nearest to a point, or null when there are none. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : all()) {
            double dLat = Math.toRadians(p.lat - lat);
            double dLng = Math.toRadians(p.lng - lng) * Math.cos(Math.toRadians((p.lat + lat) / 2));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Runs an answer on the Android main thread. */
    public static void deliver(Runnable r) {
        MAIN.post(r);
    }
}
