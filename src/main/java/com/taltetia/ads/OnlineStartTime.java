package com.taltetia.ads;

import java.util.function.LongConsumer;

/** Keeps the time the game was first started online, as the launcher hands it on. */
public class OnlineStartTime {
    public static volatile long firstStartTime;
    public static final LongConsumer CALLBACK = time -> firstStartTime = time;
}
