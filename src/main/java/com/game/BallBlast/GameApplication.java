/*
 * Starts GameSdk when the application is created, passing a callback that does nothing.
 */
package com.game.BallBlast;

import android.app.Application;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this, () -> {
        });
    }
}
