/*
 * Receives push messages, records each one in the app database with the time it arrived, then
 * posts a notification that opens AlertMessageActivity. onMessageReceived takes the "message"
 * string from the bundle and passes it to notifyUser, which does the database insert before it
 * builds and posts the notification.
 */
package com.talnevo.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.talnevo.AlertMessageActivity;
import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.util.WriteLog;

public class MyGcmListenerService extends GcmListenerService {

    private final String TAG = getClass().getName();

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        super.onMessageReceived(from, bundle);
        WriteLog.e(TAG, "GCM Bundle received is " + bundle.toString());
        // getString returns null when the bundle has no "message" key, and that null then goes to
        // both the insert and the notification text.
        String data = bundle.getString("message");
        WriteLog.e(TAG, "GCM Message received is " + data);
        notifyUser(getApplicationContext(), data);
    }

    public void notifyUser(Context context, String data) {
        MankindApplication mankindApplication = (MankindApplication) context.getApplicationContext();
        // The cast needs the Application to be a MankindApplication. The time is stored as epoch
        // milliseconds in decimal string form.
        mankindApplication.getDatabaseHelper().insertPushMessage(data, String.valueOf(System.currentTimeMillis()));
        // Request code 0 with FLAG_UPDATE_CURRENT makes each message reuse the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, AlertMessageActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyGcmListenerService.this);
        notificationBuilder.setSmallIcon(R.drawable.ic_app_launcher);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(data);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(21);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With a fixed id, each new message replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(7, notificationBuilder.build());
    }
}
