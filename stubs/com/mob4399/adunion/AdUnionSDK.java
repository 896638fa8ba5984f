// Stand-in for the 4399 ad SDK (com.mob4399.adunion), an ad service that is not rebuilt here.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInitListener;

/**
 * Initialises the ad SDK. Every callback of the stand-in arrives later on the main Looper, as
 * from a network SDK.
 */
public final class AdUnionSDK {
    private static boolean sInitialized;

    private AdUnionSDK() {
    }

    /** Fails for a null or empty app id, succeeds otherwise. */
    public static void init(Activity activity, AdUnionParams params, final OnAuInitListener listener) {
        final boolean valid = params.appId != null && !params.appId.isEmpty();
        post(new Runnable() {
            public void run() {
                sInitialized = valid;
                if (valid) {
                    listener.onSucceed();
                } else {
                    listener.onFailed("app id is empty");
                }
            }
        });
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * A placeholder ad: a solid colour with a word on it and a Close button. A click on the ad
     * posts onClick, the button posts onClose.
     */
    static FrameLayout placeholder(Activity activity, String word, int color,
            final Runnable onClick, final Runnable onClose) {
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post(onClick);
            }
        });
        TextView text = new TextView(activity);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post(onClose);
            }
        });
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return ad;
    }
}
