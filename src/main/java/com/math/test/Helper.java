package com.math.test;

/** Keeps what the game tells the engine's helper: whether racing is enabled and the last reward ad's outcome. */
public class Helper {
    public static volatile boolean raceEnable;
    public static volatile Boolean adCallback;

    public static void setRaceEnable(boolean enable) {
        raceEnable = enable;
    }

    public static void setADCallback(boolean success) {
        adCallback = success;
    }
}
