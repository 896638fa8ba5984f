// Stand-in for the 4399 ad SDK (com.mob4399.adunion), an ad service that is not rebuilt here.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

/**
 * A native ad; it loads when made and delivers a view of the given size.
 */
public class AdUnionNative {
    private View adView;

    public AdUnionNative(final Activity activity, String unitId, final NativeAdSize size,
            final AuNativeAdListener listener) {
        AdUnionSDK.post(new Runnable() {
            public void run() {
                if (!AdUnionSDK.isInitialized()) {
                    listener.onNativeAdError("ad SDK not initialized");
                    return;
                }
                adView = AdUnionSDK.placeholder(activity, "Native Ad", Color.rgb(46, 125, 50),
                        new Runnable() {
                            public void run() {
                                listener.onNativeAdClicked();
                            }
                        }, new Runnable() {
                            public void run() {
                                listener.onNativeAdClosed();
                            }
                        });
                adView.setLayoutParams(new FrameLayout.LayoutParams(size.width, size.height));
                listener.onNativeAdLoaded(adView);
            }
        });
    }

    /** Takes the ad view off its parent. */
    public void onAdDestroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
