// Stand-in for the 4399 ad SDK (com.mob4399.adunion), an ad service that is not rebuilt here.
package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * An interstitial ad; it loads when made and show() opens it in a Dialog.
 */
public class AdUnionInterstitial {
    private final Activity activity;
    private final OnAuInterstitialAdListener listener;
    private boolean loaded;

    /**
     * The unit id is ignored and loading only checks that init succeeded, where the real SDK
     * fetches an ad for that unit.
     */
    public AdUnionInterstitial(Activity activity, String unitId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        AdUnionSDK.post(new Runnable() {
            public void run() {
                if (!AdUnionSDK.isInitialized()) {
                    AdUnionInterstitial.this.listener.onInterstitialLoadFailed("ad SDK not initialized");
                    return;
                }
                loaded = true;
                AdUnionInterstitial.this.listener.onInterstitialLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(AdUnionSDK.placeholder(activity, "Interstitial Ad", Color.rgb(106, 27, 154),
                new Runnable() {
                    public void run() {
                        listener.onInterstitialClicked();
                    }
                }, new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                AdUnionSDK.post(new Runnable() {
                    public void run() {
                        listener.onInterstitialClosed();
                    }
                });
            }
        });
        dialog.show();
    }
}
