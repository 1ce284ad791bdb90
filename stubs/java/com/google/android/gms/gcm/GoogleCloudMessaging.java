/*
 * Stand-in for Google Cloud Messaging (GCM isn't served here): the token scope the app asks for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
