/*
 * Stand-in for Google's GCM service under Robolectric: it takes the registration request that
 * GCMRegistrar started, answers it with a new registration id, and delivers messages, each time
 * by running the app's GCMBaseIntentService on the intent as GCM would.
 */
package com.google.android.gcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

public final class GcmServiceStandIn {

    private GcmServiceStandIn() {
    }

    /**
     * Answers the app's pending registration request with a new id, or returns null when the app
     * asked for none.
     */
    public static String answerRegistration(Application app,
            Class<? extends GCMBaseIntentService> service) {
        for (Intent request; (request = shadowOf(app).getNextStartedService()) != null; ) {
            if (GCMRegistrar.ACTION_REGISTER.equals(request.getAction())
                    && GCMRegistrar.GSF_PACKAGE.equals(request.getPackage())) {
                // Built locally from the sender and a random UUID; real GCM gets the id from
                // Google's servers.
                String registrationId = "APA91-" + request.getStringExtra("sender") + "-"
                        + UUID.randomUUID();
                deliver(service, new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                        .putExtra("registration_id", registrationId));
                return registrationId;
            }
        }
        return null;
    }

    /** Delivers a GCM message whose payload is in the "json" extra. */
    public static void deliverMessage(Class<? extends GCMBaseIntentService> service, String json) {
        deliver(service, new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("json", json));
    }

    /** Starts the service on the intent and runs its worker until the intent is handled. */
    public static void deliver(Class<? extends GCMBaseIntentService> service, Intent intent) {
        // Started directly and finished before returning; real GCM sends a broadcast that the
        // app's receiver hands on.
        ServiceController<? extends GCMBaseIntentService> controller =
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
        Looper worker = ReflectionHelpers.getField(controller.get(), "mServiceLooper");
        shadowOf(worker).idle();
        controller.destroy();
    }
}
