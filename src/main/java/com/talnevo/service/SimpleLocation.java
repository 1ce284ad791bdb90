package com.talnevo.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Random;

/**
 * The device position from Android's LocationManager, for screens that run below API 23. Updates
 * start when it is created (GPS when it is on, otherwise the network provider) and stop with
 * endUpdates. Until the first fix the provider's last known position is used.
 */
public class SimpleLocation {

    /**
     * Length of one degree of latitude.
     */
    private static final double METERS_PER_DEGREE = 111320;
    private static final long UPDATE_INTERVAL = 10000;

    private LocationManager locationManager;
    private volatile Location position;
    private int blurRadius = 0;
    private Random random = new Random();

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = location;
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

    public SimpleLocation(final Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        position = locationManager.getLastKnownLocation(provider);
        locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, locationListener);
    }

    public boolean hasLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Each position read afterwards is moved by a random distance of up to this many metres per
     * axis. 0 gives the exact position.
     */
    public void setBlurRadius(final int blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * 0 when no position is known yet.
     */
    public double getLatitude() {
        Location location = position;
        if (location == null) {
            return 0;
        }
        return location.getLatitude() + blur() / METERS_PER_DEGREE;
    }

    /**
     * 0 when no position is known yet.
     */
    public double getLongitude() {
        Location location = position;
        if (location == null) {
            return 0;
        }
        return location.getLongitude() + blur() / (METERS_PER_DEGREE * Math.cos(Math.toRadians(location.getLatitude())));
    }

    public void endUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    private double blur() {
        return (random.nextDouble() * 2 - 1) * blurRadius;
    }
}
