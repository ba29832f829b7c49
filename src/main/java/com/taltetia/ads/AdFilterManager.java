package com.taltetia.ads;

import java.util.List;

/** Matches a position against a config list that holds position ids or ad types. */
public class AdFilterManager {
    public static final class Holder {
        public static final AdFilterManager INSTANCE = new AdFilterManager();
    }

    public boolean isBlocked(List<Object> blockList, String posId, int type) {
        return blockList.contains(posId) || blockList.contains(type);
    }

    public boolean isAllowed(List<Object> whiteList, String posId, int type) {
        return whiteList.contains(posId) || whiteList.contains(type);
    }
}
