// Stand-in for the com.qq.e ad SDK's reward video ad listener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdLoads;

public interface RewardVideoADListener extends AdLoads.Listener {
}
