// Stand-in for the com.qq.e ad SDK's splash ad: loads through AdOverlay and shows the plain stand-in ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.adstandin.AdOverlay;
import com.qq.e.comm.util.AdLoads;

public class SplashAD {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdLoads.load(context, listener);
    }

    /** Shows the fetched ad in the container and reports it shown, clicked and dismissed. */
    public void showAd(ViewGroup container) {
        AdOverlay.show(container, false, new AdOverlay.Listener() {
            @Override
            public void onShow() {
                listener.onADPresent();
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onClose() {
                listener.onADDismissed();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
