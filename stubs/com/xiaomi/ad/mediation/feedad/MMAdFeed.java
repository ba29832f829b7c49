// Stand-in for the com.xiaomi.ad.mediation SDK's feed ad loader: loads through AdOverlay.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.adstandin.AdOverlay;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String posId;

    public MMAdFeed(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * Unlike the SDK, requests nothing: posts one ad, or error -1 when offline.
     */
    public void load(FeedAdListener listener) {
        boolean online = AdOverlay.isOnline(context);
        AdOverlay.post(() -> {
            if (online) listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(posId)));
            else listener.onFeedAdLoadError(new MMAdError(-1, "no network"));
        });
    }
}
