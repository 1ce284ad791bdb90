/*
 * Stand-in for the SmartLocation library's location listener (the library isn't served here).
 * Written from the app's callers only.
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
