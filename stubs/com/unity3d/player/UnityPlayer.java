// Stand-in for the Unity engine's player (outside code; the engine is not rebuilt): a plain
// solid-colour view, and messages to the game's scripts are logged at info under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * start, pause, resume, destroy and the other lifecycle calls do nothing here, and injectEvent
 * passes nothing on, unlike Unity, whose player drives the engine with them.
 */
public class UnityPlayer extends FrameLayout {
    private final Bundle settings = new Bundle();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public Bundle getSettings() {
        return settings;
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
