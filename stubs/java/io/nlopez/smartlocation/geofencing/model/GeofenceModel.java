/*
 * Stand-in for the SmartLocation library's geofence description (the library isn't served here).
 * Written from the app's callers only: a value built by its Builder.
 */
package io.nlopez.smartlocation.geofencing.model;

public class GeofenceModel {

    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final int radius;
    private final int transition;

    private GeofenceModel(Builder builder) {
        requestId = builder.requestId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        transition = builder.transition;
    }

    public static class Builder {

        private final String requestId;
        private double latitude;
        private double longitude;
        private int radius;
        private int transition;

        public Builder(String requestId) {
            this.requestId = requestId;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTransition(int transition) {
            this.transition = transition;
            return this;
        }

        public GeofenceModel build() {
            return new GeofenceModel(this);
        }
    }
}
