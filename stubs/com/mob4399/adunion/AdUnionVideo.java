// Stand-in for the 4399 ad SDK (com.mob4399.adunion), an ad service that is not rebuilt here.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * A rewarded video; it loads when made, and show() plays it through once.
 */
public class AdUnionVideo {
    private final OnAuVideoAdListener listener;
    private boolean loaded;

    public AdUnionVideo(Activity activity, String unitId, OnAuVideoAdListener listener) {
        this.listener = listener;
        AdUnionSDK.post(new Runnable() {
            public void run() {
                if (!AdUnionSDK.isInitialized()) {
                    AdUnionVideo.this.listener.onVideoAdFailed("ad SDK not initialized");
                    return;
                }
                loaded = true;
                AdUnionVideo.this.listener.onVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdUnionSDK.post(new Runnable() {
            public void run() {
                listener.onVideoAdShow();
                listener.onVideoAdComplete();
                listener.onVideoAdClosed();
            }
        });
    }
}
