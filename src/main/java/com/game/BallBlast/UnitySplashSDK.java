package com.game.BallBlast;

import android.app.Activity;

/** Watches the engine's splash view and tells the listener when it shows and hides. */
public class UnitySplashSDK {
    private static final UnitySplashSDK INSTANCE = new UnitySplashSDK();

    public static UnitySplashSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, SplashScreen.SplashListener listener) {
        SplashScreen.getInstance().setSplashListener(listener);
        SplashScreen.attach(activity);
    }
}
