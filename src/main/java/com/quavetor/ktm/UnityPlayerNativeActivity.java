/*
 * Hosts a UnityPlayer in a NativeActivity: onCreate makes it the focused content view, and each
 * later lifecycle callback forwards to it.
 */
package com.quavetor.ktm;

import android.app.NativeActivity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player view and hands the activity's pause, resume and destroy on to it.
 */
public class UnityPlayerNativeActivity extends NativeActivity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // Unlike pause and resume, which call super first, destroy quits the player before the
        // activity itself goes down.
        mUnityPlayer.quit();
        super.onDestroy();
    }
}
