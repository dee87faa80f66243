package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player, the host that loads the plug-in; Unity is not rebuilt. A message
 * for a GameObject is logged under the tag "UnityPlayer" as "object method message".
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Logs only; Unity's player calls the named method on the GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + " " + method + " " + message);
    }
}
