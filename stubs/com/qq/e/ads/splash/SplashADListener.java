// Stand-in for the com.qq.e ad SDK's splash ad listener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdLoads;

public interface SplashADListener extends AdLoads.Listener {
    void onADPresent();

    void onADClicked();

    void onADDismissed();
}
