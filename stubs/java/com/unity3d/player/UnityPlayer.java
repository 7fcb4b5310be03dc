// Stand-in for Unity's UnityPlayer: reports each message sent to the game's objects.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("UnityPlayer", object + " " + method + " " + text);
    }
}
