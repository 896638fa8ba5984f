package com.jalretro.ads.sx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardBasedVideoTest {

    @Test
    public void videoPlaysOnceWithItsRewardAndIsReadyNoMore() {
        Host host = new Host(Host.PERMISSIONS);
        RewardBasedVideo ad = new RewardBasedVideo();
        ad.Init("video", "unit-1");
        ad.Create();
        assertFalse(ad.AdsIsReady());
        host.idle();
        assertTrue(ad.AdsIsReady());

        ad.ShowAds();
        host.idle();
        ad.ShowAds();
        host.idle();

        assertEquals(Arrays.asList("loaded video", "started video", "rewarded video complete 0", "closed video"),
                host.events);
        assertFalse(ad.AdsIsReady());
        ad.Destory();
        assertFalse(ad.IsCreated());
    }

    @Test
    public void showAdsOnTheLoadedNotificationPlaysTheVideo() {
        Host host = new Host(Host.PERMISSIONS);
        RewardBasedVideo ad = new RewardBasedVideo();
        host.onLoaded = ad::ShowAds;
        ad.Init("video", "unit-1");
        ad.Create();
        host.idle();

        assertEquals(Arrays.asList("loaded video", "started video", "rewarded video complete 0", "closed video"),
                host.events);
    }

    @Test
    public void videoRecreatedFromTheGameThreadStaysCreatedAndLoads() throws InterruptedException {
        Host host = new Host(Host.PERMISSIONS);
        RewardBasedVideo ad = new RewardBasedVideo();
        ad.Init("video", "unit-1");
        ad.Create();
        host.idle();

        host.fromGameThread(() -> {
            ad.Destory();
            ad.Create();
        });

        assertTrue(ad.IsCreated());
        assertTrue(ad.AdsIsReady());
    }
}
