// Stand-in for the com.qq.e ad SDK's ad size (width and height in pixels, -2 for wrap content).
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
