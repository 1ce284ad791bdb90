/*
 * Stand-in for the SmartLocation library's geofencing listener (the library isn't served here).
 * Written from the app's callers only.
 */
package io.nlopez.smartlocation;

import io.nlopez.smartlocation.geofencing.utils.TransitionGeofence;

public interface OnGeofencingTransitionListener {
    void onGeofenceTransition(TransitionGeofence transitionGeofence);
}
