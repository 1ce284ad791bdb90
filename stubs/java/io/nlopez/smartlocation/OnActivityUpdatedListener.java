/*
 * Stand-in for the SmartLocation library's activity-recognition listener (the library isn't served here).
 * Written from the app's callers only.
 */
package io.nlopez.smartlocation;

import com.google.android.gms.location.DetectedActivity;

public interface OnActivityUpdatedListener {
    void onActivityUpdated(DetectedActivity detectedActivity);
}
