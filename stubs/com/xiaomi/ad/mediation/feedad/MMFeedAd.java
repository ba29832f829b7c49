// Stand-in for the com.xiaomi.ad.mediation SDK's feed ad: its content, and registerView that reports shown and clicks.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMBaseAd;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd extends MMBaseAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    /** Hears that the ad's views are registered. */
    public interface RegisterListener {
        void onRegistered(View container);
    }

    /** The ad's images; a plain url that is not fetched. Tests may empty it. */
    public final List<MMAdImage> images = new ArrayList<>();
    public MMAdImage icon;

    public MMFeedAd(String posId) {
        super(posId);
        images.add(new MMAdImage("standin:feed-image", 300, 200));
    }

    public int getInteractionType() {
        return 1;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getBrand() {
        return "standin";
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    /** A click on a clickable view reports a click; the container reports shown once it is attached to a window. */
    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams params, FeedAdInteractionListener listener, RegisterListener registerListener) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> listener.onAdClicked(this));
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShown(MMFeedAd.this);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        registerListener.onRegistered(container);
    }
}
