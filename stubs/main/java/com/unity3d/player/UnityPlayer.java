/*
 * Stand-in for the Unity engine's player view (the engine is not part of this project): a plain
 * view with only the members that UnityPlayerNativeActivity calls. It renders nothing.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(ContextWrapper context) {
        super(context);
        setFocusable(true);
    }

    /**
     * Empty here, unlike Unity's player, which pauses the engine.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
