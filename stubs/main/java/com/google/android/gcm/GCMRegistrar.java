/*
 * Stand-in for the GCM client library's registration call, written from its caller
 * (MainActivity): it hands the registration request to Google's GCM service as an intent.
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {

    public static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    public static final String GSF_PACKAGE = "com.google.android.gsf";

    private GCMRegistrar() {
    }

    /**
     * Asks GCM for a registration id; the answer comes to the app's GCMBaseIntentService.
     */
    public static void register(Context context, String senderId) {
        Intent intent = new Intent(ACTION_REGISTER);
        intent.setPackage(GSF_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        intent.putExtra("sender", senderId);
        context.startService(intent);
    }
}
