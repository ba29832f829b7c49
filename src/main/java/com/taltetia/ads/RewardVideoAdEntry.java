package com.taltetia.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/** One ad of the com.qq.e SDK for a position; as the ad's SDK listener it hands the load's outcome to its listener. */
public class RewardVideoAdEntry implements RewardVideoADListener {

    public interface RewardVideoAdListener {
        void onAdLoaded(String posId, RewardVideoAdEntry entry);

        void onError(int errorCode, String message);
    }

    public String posId;
    public RewardVideoAdListener listener;
    public RewardVideoAD ad;

    @Override
    public void onADLoaded() {
        listener.onAdLoaded(posId, this);
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
