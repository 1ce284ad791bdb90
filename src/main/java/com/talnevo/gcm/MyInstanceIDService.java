/*
 * Fetches a fresh GCM registration token when the platform reports a token refresh, and saves it
 * in the app's shared preferences under the pref_notification_token key.
 */
package com.talnevo.gcm;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.WriteLog;

public class MyInstanceIDService extends InstanceIDListenerService {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onTokenRefresh() {
        refreshAllTokens();
    }

    private void refreshAllTokens() {
        try {
            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
            // apply() writes the preference asynchronously.
            String refreshedToken = instanceID.getToken("YOUR_GCM_SENDER_ID",
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            ((MankindApplication) getApplicationContext()).getPreferences().edit()
                    .putString(getString(R.string.pref_notification_token), refreshedToken).apply();
        } catch (Exception ex) {
            // Any failure is only logged, so the stored token stays as it was.
            WriteLog.d(TAG, "Error in fetching GCM token due to " + ex);
            ex.printStackTrace();
        }
    }


}
