/*
 * Plays the game's part for every test. The constructor clears AdUnion4399's static instance,
 * builds an activity, grants the chosen permissions and calls SXPluginSDK.Init with itself as
 * listener, so each test starts the plug-in afresh. Listener calls are recorded in events as short
 * strings such as "loaded banner", which tests compare in order. idle and onGameThread decide when
 * work posted to the main Looper runs, so tests can make calls before or after the UI thread
 * catches up.
 */
package com.jalretro.ads.sx4399;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The host's part in the tests: an activity set up with the plug-in SDK and a recording listener. */
final class Host implements SXADSListener {
    /**
     * These are both permissions start-up checks; passing this array to the constructor grants
     * them all, so no request is made.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Events are kept in arrival order, and tests compare the whole list, so an extra or repeated
     * callback fails them.
     */
    final List<String> events = new ArrayList<String>();
    final Activity activity;
    /** What the host does on onAdLoaded, if anything. */
    Runnable onLoaded;

    /** Resets the plug-in's singleton, grants the given permissions and makes the set-up call. */
    Host(String... granted) {
        try {
            Field instance = AdUnion4399.class.getDeclaredField("m_Instance");
            instance.setAccessible(true);
            // Static state outlives a single test; without this reset the next test would reuse an
            // instance tied to an earlier activity.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric grants nothing by default, so any permission left out here is reported as
        // missing.
        shadowOf(activity.getApplication()).grantPermissions(granted);
        SXPluginSDK.Init(activity, this);
    }

    /** Delivers what the ad SDK posted to the main Looper. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes the calls from another thread, as a game does, so that all of them come before the UI
     * thread runs what they posted; then delivers it.
     */
    void onGameThread(Runnable calls) throws InterruptedException {
        Thread thread = new Thread(calls);
        thread.start();
        // join waits for the calls to finish. An exception thrown on that thread does not reach
        // the test here; it shows up only through later asserts.
        thread.join();
        idle();
    }

    /** Destroys and creates the ad again from the game's thread. */
    void recreateFromGameThread(final SXInterfaceADS ad) throws InterruptedException {
        onGameThread(() -> {
            ad.Destory();
            ad.Create();
        });
    }

    FrameLayout layer() {
        return SXPluginSDK.GetFrameLayer();
    }

    /** Clicks the Close button of an ad view. */
    void close(ViewGroup adView) {
        // Every Button among the direct children is clicked, not just the first; buttons nested
        // deeper are not reached.
        for (int i = 0; i < adView.getChildCount(); i++) {
            View child = adView.getChildAt(i);
            if (child instanceof Button) {
                child.performClick();
            }
        }
        // Runs the Looper so that anything the click posted is done before the caller asserts.
        idle();
    }

    public void onAdLoaded(String name) {
        events.add("loaded " + name);
        // onLoaded runs inside the load callback, on the main thread during idle, so whatever it
        // posts is run by that same idle.
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    public void onAdStarted(String name) {
        events.add("started " + name);
    }

    public void onAdClosed(String name) {
        events.add("closed " + name);
    }

    /**
     * The format is "rewarded <name> <type> <amount>", for example "rewarded video complete 0".
     */
    public void onAdRewarded(String name, String type, int amount) {
        events.add("rewarded " + name + " " + type + " " + amount);
    }
}
