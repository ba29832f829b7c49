package com.taltetia.ads;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

/** A feed ad load listener of the com.xiaomi.ad.mediation SDK, with the position id it loads. */
public abstract class BaseFeedAdListener implements MMAdFeed.FeedAdListener {
    public String defaultPositionId;
}
