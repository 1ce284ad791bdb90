/*
 * Turns every broadcast it receives into a new broadcast with the action SHOW_NEXT_NEWS.
 */
package com.talnevo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive( Context context , Intent intent ) {
        // Ignores the incoming intent's contents; no extras are forwarded.
        Intent updateIntent = new Intent("SHOW_NEXT_NEWS");
        context.sendBroadcast(updateIntent);
    }
}
