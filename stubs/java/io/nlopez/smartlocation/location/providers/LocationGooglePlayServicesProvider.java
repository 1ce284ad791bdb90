/*
 * Stand-in for the SmartLocation library's location provider (the library isn't served here).
 * It hands on what Android's LocationManager reports: the newest last known location, then every
 * update, on the main thread, until stop(). No location-settings prompt is shown.
 */
package io.nlopez.smartlocation.location.providers;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

public class LocationGooglePlayServicesProvider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private OnLocationUpdatedListener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationUpdated(location);
            }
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

    public void setCheckLocationSettings(boolean checkLocationSettings) {
        // No settings prompt here, so there is nothing to check.
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No settings prompt here, so no answer comes back.
    }

    public void start(Context context, final OnLocationUpdatedListener listener) {
        this.listener = listener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Location last = null;
        for (String name : locationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(name)) {
                continue;
            }
            Location location = locationManager.getLastKnownLocation(name);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
            locationManager.requestLocationUpdates(name, 0, 0, locationListener, Looper.getMainLooper());
        }

        if (last != null) {
            final Location location = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (LocationGooglePlayServicesProvider.this.listener == listener) {
                        listener.onLocationUpdated(location);
                    }
                }
            });
        }
    }

    public void stop() {
        listener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
