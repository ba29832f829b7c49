package com.taltetia.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

/** A full-screen video load listener that knows the position id the load was for. */
public abstract class BaseAdListener implements TTAdNative.FullScreenVideoAdListener {
    public String slotId = "";
}
