package com.game.BallBlast;

/** The game's ad account: its ids are not in this build, so they are empty. */
public class Constans {
    public static final String SPLASH_POSITION_ID = "";
    public static final String AppId = "";
    public static final String AppKey = "";
}
