/*
 * Holds one app-wide location state and fills it from the system LocationManager. requestLocation
 * first takes the newest last-known fix of the enabled providers, then registers one shared system
 * listener on every provider except the passive one. Each fix goes to onLocation, which geocodes
 * on a new thread and posts the result to the main thread; there currLocationInfo is replaced and
 * the listener is told. autoRequest decides whether updates go on: when it is off, the first fix
 * removes every registration through stop(); when it is on, updates repeat at the one-minute
 * interval. The single listener field is shared by all callers of the shared instance.
 */
package app.utils.managers;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.logic.pojo.TYLocationInfo;
import app.utils.common.AndroidFactory;
import app.utils.common.PermissionUtil;

import java.util.List;
import java.util.Locale;

/**
 * The phone's location, from the system LocationManager, with city, area and address from the
 * Geocoder in Simplified Chinese (the server's names). Listener calls run on the main thread.
 */
public class TYLocationManager {

    /** Interval of the repeated requests. */
    private static final long AUTO_INTERVAL_MS = 60 * 1000;

    /**
     * Created lazily in getShareLocationManager, which is synchronized, so first calls made at the
     * same time still create one instance.
     */
    private static TYLocationManager instance;

    /**
     * Geocoding threads post their results through this main-looper handler, so currLocationInfo
     * and the listener calls change only on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each published fix replaces this object rather than changing it.
     */
    private TYLocationInfo currLocationInfo = new TYLocationInfo();
    private TYLocationListener locationListener;
    private boolean autoRequest;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // All providers share this one listener, so with autoRequest off the first fix from
            // any provider removes every registration.
            if (!autoRequest) {
                stop();
            }
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Only GPS changes are passed on, as 1 for enabled and 0 for disabled; see
            // onProviderChange.
            onProviderChange(provider, 1);
        }

        @Override
        public void onProviderDisabled(String provider) {
            onProviderChange(provider, 0);
        }
    };

    public static synchronized TYLocationManager getShareLocationManager() {
        if (instance == null) {
            instance = new TYLocationManager();
        }
        return instance;
    }

    /**
     * The last location found; before any, one with no values (coordinates 0).
     */
    public TYLocationInfo getCurrLocationInfo() {
        return currLocationInfo;
    }

    /**
     * Null removes the listener.
     */
    public void setLocationListener(TYLocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * True keeps requesting every minute after requestLocation; false stops after one location.
     */
    public void enableAutoRequestLoction(boolean enable) {
        this.autoRequest = enable;
    }

    /**
     * Starts a request: onRequestLocationStart now, then onLocationChange and
     * onRequestLocationFinish when a location is found. Without the location permission or an
     * enabled provider it finishes at once.
     */
    public void requestLocation() {
        if (locationListener != null) {
            locationListener.onRequestLocationStart();
        }
        Context context = AndroidFactory.getApplicationContext();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough; with neither, or without the service, the
        // listener gets start and then finish and no location.
        if (lm == null || (!PermissionUtil.isPermissionValid(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtil.isPermissionValid(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            finish();
            return;
        }
        try {
            // Removes this listener from an earlier request first, so providers are not registered
            // twice.
            lm.removeUpdates(systemListener);
            List<String> providers = lm.getProviders(true);
            Location last = null;
            for (String provider : providers) {
                Location location = lm.getLastKnownLocation(provider);
                // Keeps the fix with the largest time; for example, a GPS fix at t=100 and a
                // network fix at t=200 give the network one.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            // In single-request mode a cached fix is enough, so no provider is started.
            if (last != null && !autoRequest) {
                onLocation(last);
                return;
            }
            // Ends early when no provider is enabled, or when only the passive one is and it has
            // no cached fix, because the passive provider is never registered below and nothing
            // would arrive.
            if (providers.isEmpty() || (last == null && providers.size() == 1
                    && LocationManager.PASSIVE_PROVIDER.equals(providers.get(0)))) {
                finish();
                return;
            }
            for (String provider : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // In single mode an interval of 0 takes fixes as soon as they come; a minimum
                    // distance of 0 lets any move count. Fixes are delivered on the main looper.
                    lm.requestLocationUpdates(provider, autoRequest ? AUTO_INTERVAL_MS : 0, 0, systemListener,
                            Looper.getMainLooper());
                }
            }
            // In auto mode the cached fix is published at once while fresh updates are awaited.
            if (last != null) {
                onLocation(last);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Ends the requests; the last location stays.
     */
    public void stop() {
        LocationManager lm = (LocationManager) AndroidFactory.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(systemListener);
        }
    }

    /**
     * True outside mainland China's bounding box, where Chinese map offsets do not apply.
     */
    public boolean outOfChina(double lat, double lng) {
        // For example, lng 116.4 and lat 39.9 give false, while lng 139.7 gives true because it
        // exceeds 137.8347. The test is a plain rectangle, so points of neighbouring lands inside
        // it also count as inside.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Looks the address up off the main thread, then publishes the new location.
     */
    private void onLocation(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each fix gets a new object, filled entirely on this thread before it is posted,
                // so the main thread only sees finished objects.
                final TYLocationInfo info = new TYLocationInfo();
                info.latitude = location.getLatitude();
                info.longitude = location.getLongitude();
                try {
                    if (Geocoder.isPresent()) {
                        List<Address> addresses = new Geocoder(AndroidFactory.getApplicationContext(),
                                Locale.SIMPLIFIED_CHINESE).getFromLocation(info.latitude, info.longitude, 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            String city = address.getLocality();
                            // When an address has no locality, the sub-admin area is used, then
                            // the admin area.
                            if (city == null) {
                                city = address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getAdminArea();
                            }
                            info.setCity(city);
                            info.setArea(address.getSubLocality());
                            // getMaxAddressLineIndex is -1 when the address has no lines, and then
                            // the address text stays null.
                            info.setLocationAddr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup, such as an I/O error from the Geocoder, is only logged; the
                    // fix is still published with its coordinates alone.
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currLocationInfo = info;
                        if (locationListener != null) {
                            locationListener.onLocationChange(info);
                        }
                        // Every published fix ends with finish, so in auto mode the listener gets
                        // onRequestLocationFinish after each update, not once.
                        finish();
                    }
                });
            }
        }).start();
    }

    private void onProviderChange(final String provider, final int status) {
        if (LocationManager.GPS_PROVIDER.equals(provider) && locationListener != null) {
            locationListener.onGPSStatuChange(status);
        }
    }

    private void finish() {
        if (locationListener != null) {
            locationListener.onRequestLocationFinish();
        }
    }

    public interface TYLocationListener {
        void onRequestLocationStart();

        void onRequestLocationFinish();

        void onLocationChange(TYLocationInfo info);

        /**
         * status 1 when GPS was switched on, 0 when off.
         */
        void onGPSStatuChange(int status);
    }
}
