/*
 * Broadcast receiver that, for any intent it receives, clears tour program master, detail and
 * route data through the application's database helper, ignoring the intent's action and extras.
 */
package com.talnevo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevo.MankindApplication;

public class DeleteDatabaseService extends BroadcastReceiver {

    MankindApplication application;

    public void onReceive(Context context, Intent intent) {
        // The cast requires the application context to be a MankindApplication; otherwise it
        // throws ClassCastException.
        this.application = ((MankindApplication) context.getApplicationContext());

        application.getDatabaseHelper().deleteTourProgramMaster();
        application.getDatabaseHelper().deleteTourProgramDetail();
        application.getDatabaseHelper().deleteTourProgramRoutes();
    }
}
