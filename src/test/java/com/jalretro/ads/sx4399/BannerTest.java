/*
 * Checks the Banner's life under Robolectric: its container on the frame layer, its visibility,
 * its margins and size, and what happens when Create and Destory race the UI thread. createdBanner
 * sets size 640x100 and position 540,1800, creates the banner, idles the main Looper and returns
 * the layer's first child as the container. The container's first child is the ad view, and a
 * Button inside the ad view is the close control. Expected margins are the position less half the
 * size, and sizes are multiplied by the screen density.
 */
package com.jalretro.ads.sx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * JUnit builds a new instance for every test, so each test gets a fresh Host. host is declared
     * first so that SXPluginSDK.Init has run before the Banner is made.
     */
    private final Host host = new Host(Host.PERMISSIONS);
    private final Banner banner = new Banner();

    private FrameLayout createdBanner(String unitId) {
        banner.Init("banner", unitId);
        banner.SetBannerSize(640, 100);
        banner.SetBannerPos(540, 1800);
        banner.Create();
        host.idle();
        // When nothing was added, getChildAt gives null and the cast passes it on; the empty-unit
        // test relies on this.
        return (FrameLayout) host.layer().getChildAt(0);
    }

    @Test
    public void bannerLoadsHiddenThenShowsHidesClosesAndIsDestroyed() {
        FrameLayout container = createdBanner("unit-1");
        assertTrue(banner.IsCreated());
        // A loaded banner stays hidden until ShowAds, and its one child is the ad view.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(Collections.singletonList("loaded banner"), host.events);

        banner.ShowAds();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(View.VISIBLE, container.getVisibility());
        // 540 - 640/2 = 220 and 1800 - 100/2 = 1750 at the default density of 1.
        assertEquals(220, params.leftMargin);
        assertEquals(1750, params.topMargin);

        banner.HideAds();
        assertEquals(View.GONE, container.getVisibility());

        banner.ShowAds();
        // Clicking the Button inside the ad view closes the ad, which must hide its container.
        host.close((ViewGroup) container.getChildAt(0));
        assertEquals(View.GONE, container.getVisibility());

        banner.Destory();
        assertEquals(0, host.layer().getChildCount());
        assertFalse(banner.IsCreated());
    }

    @Test
    public void bannerDestroyedBeforeItArrivesOrRecreatedFromTheGameThreadLeavesOnlyTheNewOne()
            throws InterruptedException {
        banner.Init("banner", "unit-1");
        banner.SetBannerSize(640, 100);
        host.idle();
        // Create and Destory run before the Looper, then the destroyed banner is moved. When the
        // posted work finally runs, no container may be left.
        banner.Create();
        banner.Destory();
        banner.ForceUpdatePosition(400, 300);
        host.idle();
        assertEquals(0, host.layer().getChildCount());

        banner.Create();
        host.idle();
        // Destory and Create from another thread both land before the UI runs, and exactly one
        // container must remain.
        host.recreateFromGameThread(banner);
        assertTrue(banner.IsCreated());
        assertEquals(1, host.layer().getChildCount());

        banner.Destory();
        // Create, Destory and Create in one burst from the game thread must still end with a
        // single container, not two.
        host.onGameThread(() -> {
            banner.Create();
            banner.Destory();
            banner.Create();
        });
        assertEquals(1, host.layer().getChildCount());
    }

    @Test
    public void forceUpdatePositionMovesAShownBannerAtOnce() {
        FrameLayout container = createdBanner("unit-1");
        banner.ShowAds();

        banner.ForceUpdatePosition(400, 300);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // 400 - 640/2 = 80 and 300 - 100/2 = 250, applied without an idle.
        assertEquals(80, params.leftMargin);
        assertEquals(250, params.topMargin);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void bannerSizeIsScaledByTheScreenDensity() {
        FrameLayout container = createdBanner("unit-1");
        banner.ShowAds();

        assertEquals(960, container.getLayoutParams().width);
        assertEquals(150, container.getLayoutParams().height);
    }

    @Test
    public void emptyUnitIdMakesCreateDoNothing() {
        // The returned container is null here and is ignored.
        createdBanner("");

        assertFalse(banner.IsCreated());
        assertEquals(0, host.layer().getChildCount());
        assertTrue(host.events.isEmpty());
    }
}
