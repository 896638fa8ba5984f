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

    @Test
    public void interstitialIsCreatedAfterInitAndShowsItsDialog() {
        Host host = new Host(Host.PERMISSIONS);
        Interstitial ad = new Interstitial();
        ad.Init("inter", "unit-1");
        ad.Create();
        host.idle();
        assertTrue(ad.IsCreated());
        assertEquals(Collections.singletonList("loaded inter"), host.events);
        assertNull(ShadowDialog.getLatestDialog());

        ad.ShowAds();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ad.Destory();
        assertFalse(ad.IsCreated());
    }

    @Test
    public void interstitialRecreatedFromTheGameThreadStillShows() throws InterruptedException {
        Host host = new Host(Host.PERMISSIONS);
        Interstitial ad = new Interstitial();
        ad.Init("inter", "unit-1");
        ad.Create();
        host.idle();

        host.fromGameThread(() -> {
            ad.Destory();
            ad.Create();
        });
        ad.ShowAds();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
