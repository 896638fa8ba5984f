/*
 * Runs the plug-in end to end as a game would, printing each step instead of asserting. It
 * registers a printing listener, then configures and creates all four ad kinds with no permissions
 * granted. It answers the permission request the plug-in made as if the user accepted. After the
 * main Looper runs, it shows every ad, prints the containers on the frame layer and whether the
 * interstitial dialog is up, then hides the banner and destroys everything. ShadowLog output goes
 * to standard out, so the plug-in's log lines appear between the host's.
 */
package com.jalretro.ads.sx4399;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does what the game's host would do with the plug-in, and prints what happens.
 * Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        // Robolectric keeps android.util.Log output to itself unless a stream is set.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No permissions are granted to this activity, so start-up has to ask for them.
        SXPluginSDK.Init(activity, new SXADSListener() {
            public void onAdLoaded(String name) {
                System.out.println("host: onAdLoaded " + name);
            }

            public void onAdStarted(String name) {
                System.out.println("host: onAdStarted " + name);
            }

            public void onAdClosed(String name) {
                System.out.println("host: onAdClosed " + name);
            }

            public void onAdRewarded(String name, String type, int amount) {
                System.out.println("host: onAdRewarded " + name + " " + type + " " + amount);
            }
        });

        Banner banner = new Banner();
        Interstitial interstitial = new Interstitial();
        Native nativeAd = new Native();
        RewardBasedVideo video = new RewardBasedVideo();
        banner.Init("banner", "banner-unit");
        banner.SetBannerSize(640, 100);
        banner.SetBannerPos(540, 1800);
        interstitial.Init("interstitial", "interstitial-unit");
        nativeAd.Init("native", "native-unit");
        nativeAd.SetBannerSize(640, 100);
        // Position code 1, which the native test expects to give bottom-centre gravity.
        nativeAd.SetBannerPos(1);
        video.Init("video", "video-unit");
        SXInterfaceADS[] ads = {banner, interstitial, nativeAd, video};
        for (SXInterfaceADS ad : ads) {
            ad.Create();
        }

        // The request is read straight after the Create calls, before any idle of the Looper.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("host: the plug-in asked for " + String.join(", ", request.requestedPermissions)
                + " with request code " + request.requestCode);
        // The permissions are granted in the shadow too, so a later permission check through the
        // activity agrees with the results array.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED entry for each requested name, in the same order.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The banner's SDK interface carries the answer, and the request code is passed back
        // unchanged.
        banner.GetSDKInterface().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        // Start-up and the loads finish only when the main Looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        for (SXInterfaceADS ad : ads) {
            System.out.println("host: " + ad.getClass().getSimpleName() + " IsCreated " + ad.IsCreated());
        }

        for (SXInterfaceADS ad : ads) {
            ad.ShowAds();
        }
        // Runs whatever ShowAds posted before the layer is printed.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout layer = SXPluginSDK.GetFrameLayer();
        describe(layer);
        // The null check covers a run in which no dialog was ever opened.
        System.out.println("host: interstitial dialog showing "
                + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        // Printing the layer again after HideAds shows which container changed visibility.
        banner.HideAds();
        describe(layer);
        for (SXInterfaceADS ad : ads) {
            ad.Destory();
        }
        // Runs what Destory posted, so the counts below reflect the finished teardown.
        shadowOf(Looper.getMainLooper()).idle();
        for (SXInterfaceADS ad : ads) {
            System.out.println("host: " + ad.getClass().getSimpleName() + " IsCreated after Destory " + ad.IsCreated());
        }
        System.out.println("host: views left on the frame layer " + layer.getChildCount());
    }

    /** Prints each ad container of the frame layer, named by the word on its ad view. */
    private static void describe(FrameLayout layer) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            // Each child of the layer is taken to be a container whose first child is an ad view
            // that starts with a TextView; any other layout throws ClassCastException.
            ViewGroup container = (ViewGroup) layer.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            TextView word = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            // Gravity is printed in hex, so Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL appears as
            // 0x51.
            System.out.println("host: container of '" + word.getText() + "' visible " + (container.getVisibility() == View.VISIBLE)
                    + ", size " + lp.width + "x" + lp.height + ", margins " + lp.leftMargin + "/" + lp.topMargin
                    + ", gravity 0x" + Integer.toHexString(lp.gravity));
        }
    }
}
