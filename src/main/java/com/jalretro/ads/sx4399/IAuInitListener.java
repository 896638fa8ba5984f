/*
 * Callback through which AdUnion4399 announces successful SDK init to ad units.
 */
package com.jalretro.ads.sx4399;

public interface IAuInitListener {
    void onAuInitSucceed();
}
