/*
 * Checks that an Interstitial loads once start-up finishes, opens its dialog only on ShowAds, and
 * still shows after being destroyed and created again from another thread.
 */
package com.jalretro.ads.sx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final Host host = new Host(Host.PERMISSIONS);
    private final Interstitial ad = new Interstitial();

    private void createAd() {
        ad.Init("inter", "unit-1");
        ad.Create();
        host.idle();
    }

    @Test
    public void interstitialIsCreatedAfterInitAndShowsItsDialog() {
        createAd();
        assertTrue(ad.IsCreated());
        assertEquals(Collections.singletonList("loaded inter"), host.events);
        // No dialog exists yet, so loading alone never opens one.
        assertNull(ShadowDialog.getLatestDialog());

        ad.ShowAds();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ad.Destory();
        assertFalse(ad.IsCreated());
    }

    @Test
    public void interstitialRecreatedFromTheGameThreadStillShows() throws InterruptedException {
        createAd();

        // recreateFromGameThread has already run the Looper, so the new ad is loaded and ShowAds
        // opens its dialog at once.
        host.recreateFromGameThread(ad);
        ad.ShowAds();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
