// Stand-in for the game's host plugin SDK (com.jalretro.sxpluginsdk); the game supplies the real one.
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * What the host hands its plug-ins: the game's activity, a frame layer over its content and the
 * host's ad listener.
 */
public final class SXPluginSDK {
    private static Activity sActivity;
    private static FrameLayout sFrameLayer;
    private static SXADSListener sListener;

    private SXPluginSDK() {
    }

    /**
     * The host's set-up call: keeps the activity and listener and lays the frame layer over the
     * activity's content.
     */
    public static void Init(Activity activity, SXADSListener listener) {
        sActivity = activity;
        sListener = listener;
        sFrameLayer = new FrameLayout(activity);
        activity.addContentView(sFrameLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Activity GetActivity() {
        return sActivity;
    }

    public static FrameLayout GetFrameLayer() {
        return sFrameLayer;
    }

    public static SXADSListener GetADSListener() {
        return sListener;
    }

    /** The app's ApplicationInfo with its manifest meta-data. */
    public static ApplicationInfo GetAppInfo() {
        try {
            return sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static float GetScaleFactor() {
        return sActivity.getResources().getDisplayMetrics().density;
    }
}
