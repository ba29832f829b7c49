// Stand-in for the game engine's view, com.unity3d.player.UnityPlayer: no engine runs; it keeps the current
// activity, prints each message sent to the engine and keeps the last one, and takes the pause/resume calls.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    public static volatile String lastMessage;
    public boolean paused;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String object, String method, String argument) {
        lastMessage = object + "." + method + "(" + argument + ")";
        System.out.println("engine <- " + lastMessage);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
