/*
 * Stand-in for the SmartLocation library (the library isn't served here), written from the app's callers only.
 * Location hands on what Android's LocationManager reports (see LocationGooglePlayServicesProvider).
 * Activity recognition and geofencing only keep and drop the listener; no device is emulated.
 * What is started for a context is kept per context, so a later with(context)...stop() stops it.
 */
package io.nlopez.smartlocation;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.nlopez.smartlocation.geofencing.model.GeofenceModel;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

public class SmartLocation {

    private static final Map<Context, LocationGooglePlayServicesProvider> locationProviders = new HashMap<>();
    private static final Map<Context, OnActivityUpdatedListener> activityListeners = new HashMap<>();
    private static final Map<Context, OnGeofencingTransitionListener> geofencingListeners = new HashMap<>();
    private static final Map<Context, List<GeofenceModel>> geofences = new HashMap<>();

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new Builder(context).build();
    }

    public LocationControl location() {
        return location(new LocationGooglePlayServicesProvider());
    }

    public LocationControl location(LocationGooglePlayServicesProvider provider) {
        return new LocationControl(provider);
    }

    public ActivityControl activity() {
        return new ActivityControl();
    }

    public GeofencingControl geofencing() {
        return new GeofencingControl();
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The flag is ignored here; in SmartLocation it turns the library's logging on or off.
         */
        public Builder logging(boolean logging) {
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context);
        }
    }

    public class LocationControl {

        private final LocationGooglePlayServicesProvider provider;

        LocationControl(LocationGooglePlayServicesProvider provider) {
            this.provider = provider;
        }

        public void start(OnLocationUpdatedListener listener) {
            stop();
            locationProviders.put(context, provider);
            provider.start(context, listener);
        }

        public void stop() {
            LocationGooglePlayServicesProvider running = locationProviders.remove(context);
            if (running != null) {
                running.stop();
            }
        }
    }

    public class ActivityControl {

        public void start(OnActivityUpdatedListener listener) {
            activityListeners.put(context, listener);
        }

        public void stop() {
            activityListeners.remove(context);
        }
    }

    public class GeofencingControl {

        private final List<GeofenceModel> added = new ArrayList<>();

        public GeofencingControl add(GeofenceModel geofence) {
            added.add(geofence);
            return this;
        }

        public void start(OnGeofencingTransitionListener listener) {
            geofencingListeners.put(context, listener);
            geofences.put(context, added);
        }

        public void stop() {
            geofencingListeners.remove(context);
            geofences.remove(context);
        }
    }
}
