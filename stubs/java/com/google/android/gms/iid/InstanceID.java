/*
 * Stand-in for Google's instance ID (not served here). The token is a random UUID made once and kept
 * in SharedPreferences, so it stays the same for as long as the app is installed.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFS = "instance_id";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
