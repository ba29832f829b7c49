// Stand-in for the com.qq.e ad SDK's native express ad listener.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdLoads;

public interface NativeExpressADListener extends AdLoads.Listener {
}
