/*
 * Adds GCM registration to the Unity player activity and keeps Globals.IsRunning true only between
 * resume and pause.
 */
package com.quavetor.ktm;

import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

/**
 * The launcher activity: the Unity player, plus the GCM registration and Globals.IsRunning.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GCM answers through GCMIntentService.onRegistered.
        GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Globals.IsRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared again by onPause, so the flag is false whenever the activity is in the
        // background.
        Globals.IsRunning = false;
    }
}
