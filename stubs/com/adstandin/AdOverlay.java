// Stand-in helper shared by the ad SDK stand-ins (com.qq.e, com.xiaomi.ad.mediation, com.bytedance.sdk.openadsdk):
// the network check that decides a load, and a plain full-screen ad (a solid colour, the word "Ad", a "Close" button).
package com.adstandin;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdOverlay {
    /** How long a stand-in video plays before it reports complete. */
    public static final long VIDEO_MILLIS = 3000L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onShow();

        void onClick();

        void onClose();

        void onComplete();
    }

    private AdOverlay() {
    }

    /** Whether the device has an active, connected network: a load fails without one. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs the answer of a load on the main looper, as the SDKs do. */
    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    /** Puts the ad over the parent and reports it shown; a tap is a click, Close a close, a video completes after VIDEO_MILLIS. */
    public static FrameLayout show(ViewGroup parent, boolean video, Listener listener) {
        Context context = parent.getContext();
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(21, 101, 192));
        ad.setClickable(true);
        ad.setOnClickListener(v -> listener.onClick());
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(48);
        ad.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            parent.removeView(ad);
            listener.onClose();
        });
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        parent.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onShow();
        if (video) {
            ad.postDelayed(() -> {
                if (ad.getParent() != null) listener.onComplete();
            }, VIDEO_MILLIS);
        }
        return ad;
    }
}
