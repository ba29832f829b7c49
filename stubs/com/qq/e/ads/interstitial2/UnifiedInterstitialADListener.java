// Stand-in for the com.qq.e ad SDK's interstitial ad listener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdLoads;

public interface UnifiedInterstitialADListener extends AdLoads.Listener {
}
