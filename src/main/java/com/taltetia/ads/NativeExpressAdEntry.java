package com.taltetia.ads;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.comm.util.AdError;

/** One ad of the com.qq.e SDK for a position; as the ad's SDK listener it hands the load's outcome to its listener. */
public class NativeExpressAdEntry implements NativeExpressADListener {

    public interface NativeExpressAdListener {
        void onAdLoaded(String posId, NativeExpressAdEntry entry);

        void onError(int errorCode, String message);
    }

    public String posId;
    public NativeExpressAdListener listener;
    public NativeExpressAD ad;

    @Override
    public void onADLoaded() {
        listener.onAdLoaded(posId, this);
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
