/*
 * Checks a Native ad on the frame layer. It loads into a hidden container, ShowAds places it by
 * position code 1, and Destory removes both the ad view and its container. createAd sets a 640x100
 * size and position code 1, creates the ad and runs the main Looper. The recreate test makes its
 * calls from another thread so they all come before the UI work they post, and expects a single
 * container at the end.
 */
package com.jalretro.ads.sx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
    private final Host host = new Host(Host.PERMISSIONS);
    private final Native ad = new Native();

    private void createAd() {
        ad.Init("native", "unit-1");
        ad.SetBannerSize(640, 100);
        ad.SetBannerPos(1);
        ad.Create();
        host.idle();
    }

    @Test
    public void nativeAdSitsInItsContainerAtThePositionCodeUntilDestroyed() {
        createAd();
        FrameLayout container = (FrameLayout) host.layer().getChildAt(0);
        // The ad view is kept so that, after Destory, the test can check it was detached and not
        // just its container removed.
        View adView = container.getChildAt(0);
        assertTrue(ad.IsCreated());
        assertEquals(Collections.singletonList("loaded native"), host.events);
        assertEquals(View.GONE, container.getVisibility());

        ad.ShowAds();
        assertEquals(View.VISIBLE, container.getVisibility());
        // Position code 1 gives bottom-centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        ad.Destory();
        assertNull(adView.getParent());
        assertEquals(0, host.layer().getChildCount());
        assertFalse(ad.IsCreated());
    }

    @Test
    public void nativeAdRecreatedFromTheGameThreadLeavesOnlyTheNewOneShown() throws InterruptedException {
        createAd();

        host.recreateFromGameThread(ad);
        ad.ShowAds();

        assertTrue(ad.IsCreated());
        assertEquals(1, host.layer().getChildCount());
        assertEquals(View.VISIBLE, host.layer().getChildAt(0).getVisibility());

        ad.Destory();
        // Create, Destory and Create all reach the UI thread together, so only the last Create may
        // leave a container.
        host.onGameThread(() -> {
            ad.Create();
            ad.Destory();
            ad.Create();
        });
        assertEquals(1, host.layer().getChildCount());
    }
}
