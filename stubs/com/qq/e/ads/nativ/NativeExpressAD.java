// Stand-in for the com.qq.e ad SDK's native express ad: loads through AdOverlay.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdLoads;

public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;
    private final ADSize size;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * count is ignored here, whereas the SDK asks for that many ads.
     */
    public void loadAD(int count) {
        AdLoads.load(context, listener);
    }
}
