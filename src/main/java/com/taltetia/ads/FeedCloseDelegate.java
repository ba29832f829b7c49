package com.taltetia.ads;

import android.view.View;
import android.view.ViewGroup;

import com.wc.widget.FloatingFeedView;

/** Closes a floating feed view: takes it off its parent. */
public class FeedCloseDelegate implements View.OnClickListener {
    public final FloatingFeedView feedView;

    public FeedCloseDelegate(FloatingFeedView feedView) {
        this.feedView = feedView;
    }

    public void onClick(View v) {
        if (feedView.getParent() instanceof ViewGroup) ((ViewGroup) feedView.getParent()).removeView(feedView);
    }
}
