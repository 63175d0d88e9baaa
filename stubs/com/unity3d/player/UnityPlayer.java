// Stand-in for the Unity engine's player (the host program), which cannot be had here: it keeps
// the game activity and delivers messages for the engine's game objects to a listener, the
// runner or a test playing the engine.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;
    /** The engine side: what receives UnitySendMessage. */
    public static MessageListener engine;

    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    /**
     * When no listener is set the message is only logged, while Unity would pass it to the named
     * game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
        MessageListener listener = engine;
        if (listener != null) {
            listener.onMessage(gameObject, method, message);
        }
    }
}
