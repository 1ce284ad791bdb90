/*
 * Stand-in for the SmartLocation library's geofence transition (the library isn't served here).
 * The app only receives it in a listener and reads nothing from it; no transitions are emulated.
 */
package io.nlopez.smartlocation.geofencing.utils;

public class TransitionGeofence {
}
