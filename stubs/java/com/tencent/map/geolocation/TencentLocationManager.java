// Stand-in for the Tencent location SDK (it cannot run here): hands on to Android's
// LocationManager GPS provider, and each fix it reports reaches the listener.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context application;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        application = context.getApplicationContext();
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One manager for each application. */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        LocationListener gps = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return location.getLatitude();
                    }

                    @Override
                    public double getLongitude() {
                        return location.getLongitude();
                    }
                }, 0, "");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        removeUpdates(listener);
        listeners.put(listener, gps);
        try {
            // Only Android's GPS provider is used and the request level is ignored, while the
            // Tencent SDK also locates by network and by default gives GCJ-02 coordinates; fixes
            // here pass on unconverted, always with error 0 and an empty reason.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, gps, Looper.getMainLooper());
            return 0;
        } catch (SecurityException e) {
            return 1;
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener gps = listeners.remove(listener);
        if (gps != null) {
            locationManager.removeUpdates(gps);
        }
    }
}
