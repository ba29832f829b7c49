package com.wc.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The floating feed ad's view: the ad it shows, its close and interaction listeners; dragging moves its window. */
public class FloatingFeedView extends FrameLayout {
    public MMFeedAd ad;
    public View.OnClickListener closeListener;
    public MMFeedAd.FeedAdInteractionListener interactionListener;

    public FloatingFeedView(Context context) {
        super(context);
    }

    public int dpToPx(float dp) {
        return ut.oooo0o(getContext(), dp);
    }

    public void setDragListener(View.OnTouchListener dragListener) {
        setOnTouchListener(dragListener);
    }
}
