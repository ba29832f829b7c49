// Stand-in for the com.qq.e ad SDK's native unified ad: loads through AdOverlay.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdLoads;

public class NativeUnifiedAD {
    private final Context context;
    private final NativeADUnifiedListener listener;
    private int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    /**
     * count is ignored here, whereas the SDK asks for that many ads.
     */
    public void loadData(int count) {
        AdLoads.load(context, listener);
    }
}
