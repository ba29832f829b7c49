package com.taltetia.ads;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.comm.util.AdError;

/** One ad of the com.qq.e SDK for a position; as the ad's SDK listener it hands the load's outcome to its listener. */
public class NativeUnifiedAdEntry implements NativeADUnifiedListener {

    public interface NativeUnifiedAdListener {
        void onAdLoaded(String posId, NativeUnifiedAdEntry entry);

        void onError(int errorCode, String message);
    }

    public String posId;
    public NativeUnifiedAdListener listener;
    public NativeUnifiedAD ad;

    @Override
    public void onADLoaded() {
        listener.onAdLoaded(posId, this);
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
