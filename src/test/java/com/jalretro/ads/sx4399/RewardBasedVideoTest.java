/*
 * Checks a RewardBasedVideo that is ready only after the main Looper runs, plays once with its
 * events in a fixed order, and can be shown from inside the host's load callback. PLAYED_ONCE is
 * the whole event list that one play must leave: loaded, started, rewarded, closed.
 */
package com.jalretro.ads.sx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardBasedVideoTest {
    /**
     * The reward is reported with type "complete" and amount 0.
     */
    private static final List<String> PLAYED_ONCE =
            Arrays.asList("loaded video", "started video", "rewarded video complete 0", "closed video");

    private final Host host = new Host(Host.PERMISSIONS);
    private final RewardBasedVideo ad = new RewardBasedVideo();

    private void createAd() {
        ad.Init("video", "unit-1");
        ad.Create();
        host.idle();
    }

    @Test
    public void videoPlaysOnceWithItsRewardAndIsReadyNoMore() {
        ad.Init("video", "unit-1");
        ad.Create();
        assertFalse(ad.AdsIsReady());
        host.idle();
        assertTrue(ad.AdsIsReady());

        ad.ShowAds();
        host.idle();
        // A second ShowAds after the play must add no events, since the list must still equal
        // PLAYED_ONCE.
        ad.ShowAds();
        host.idle();

        assertEquals(PLAYED_ONCE, host.events);
        assertFalse(ad.AdsIsReady());
        ad.Destory();
        assertFalse(ad.IsCreated());
    }

    @Test
    public void showAdsOnTheLoadedNotificationPlaysTheVideo() {
        // ShowAds runs inside onAdLoaded, on the main thread during createAd's idle, and that idle
        // also runs whatever the show posts.
        host.onLoaded = ad::ShowAds;
        createAd();

        assertEquals(PLAYED_ONCE, host.events);
    }

    @Test
    public void videoRecreatedFromTheGameThreadStaysCreatedAndLoads() throws InterruptedException {
        createAd();

        host.recreateFromGameThread(ad);

        assertTrue(ad.IsCreated());
        assertTrue(ad.AdsIsReady());
    }

}
