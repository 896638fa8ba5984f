// Stand-in for the 4399 ad SDK (com.mob4399.adunion), an ad service that is not rebuilt here.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/**
 * A banner ad; it loads on loadAd().
 */
public class AdUnionBanner {
    private final Activity activity;
    private final OnAuBannerAdListener listener;

    /**
     * The unit id is ignored here and loadAd yields a coloured placeholder, where the real SDK
     * fetches an ad for that unit.
     */
    public AdUnionBanner(Activity activity, String unitId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        AdUnionSDK.post(new Runnable() {
            public void run() {
                if (!AdUnionSDK.isInitialized()) {
                    listener.onBannerFailed("ad SDK not initialized");
                    return;
                }
                listener.onBannerLoaded(AdUnionSDK.placeholder(activity, "Banner Ad", Color.rgb(21, 101, 192),
                        new Runnable() {
                            public void run() {
                                listener.onBannerClicked();
                            }
                        }, new Runnable() {
                            public void run() {
                                listener.onBannerClosed();
                            }
                        }));
            }
        });
    }
}
