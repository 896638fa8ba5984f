/*
 * Drives AdUnion4399 start-up under Robolectric through Host, which resets the plug-in's singleton
 * and sets up SXPluginSDK before each test. Ads are created either before or after the main Looper
 * is idled, so the tests cover ads that wait for start-up and ads made once it has finished. The
 * permissions granted to the shadow application decide whether start-up asks for any, and the
 * answer is fed back through onRequestPermissionsResult. The app id comes from the manifest
 * meta-data and is checked by reflection on a private field.
 */
package com.jalretro.ads.sx4399;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;

import com.jalretro.sxpluginsdk.SXInterfaceADS;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** SDK start-up, the permission answer and the app id. */
@RunWith(RobolectricTestRunner.class)
public class AdUnion4399Test {

    /**
     * Both permissions are already granted, so no request is made. A Create before the Looper runs
     * leaves the ad uncreated, and the idle that finishes start-up also builds it.
     */
    @Test
    public void startUpCreatesTheWaitingAdOnceInitSucceeds() {
        Host host = new Host(Host.PERMISSIONS);
        Interstitial ad = new Interstitial();
        ad.Init("inter", "unit-1");
        ad.Create();
        assertFalse(ad.IsCreated());

        host.idle();

        assertNull(shadowOf(host.activity).getLastRequestedPermission());
        assertTrue(ad.IsCreated());
        // The expected value is the one stored under M4399ADS_APP_ID in the meta-data, which this
        // test leaves untouched.
        assertEquals("1234567", appId());
    }

    /**
     * GetInstance followed by idle lets start-up finish before any ad exists, so each Create below
     * builds its ad at once, with no idle in between.
     */
    @Test
    public void adsCreatedAfterInitSucceededAreBuiltAtOnce() {
        Host host = new Host(Host.PERMISSIONS);
        AdUnion4399.GetInstance();
        host.idle();

        for (SXInterfaceADS ad : new SXInterfaceADS[] {new Banner(), new Interstitial(), new Native(), new RewardBasedVideo()}) {
            // Each ad is named after its class's simple name. The test counts the events, one per
            // ad, and does not check their text.
            ad.Init(ad.getClass().getSimpleName(), "unit-1");
            // The size is set on all four alike so that Banner and Native have one; the loop does
            // not tell the types apart.
            ad.SetBannerSize(640, 100);
            ad.Create();
            assertTrue(ad.IsCreated());
        }
        // Load events arrive only when the Looper runs, so the count is taken after this idle: 4
        // ads give 4 events.
        host.idle();
        assertEquals(4, host.events.size());
    }

    /**
     * Only READ_PHONE_STATE is granted, so the request must name WRITE_EXTERNAL_STORAGE alone.
     * Until that request is answered, IsPermission stays false and the ad is not built.
     */
    @Test
    public void startUpRequestsOnlyTheMissingPermissionAndWaits() {
        Host host = new Host(Manifest.permission.READ_PHONE_STATE);
        Interstitial ad = new Interstitial();
        ad.Init("inter", "unit-1");
        ad.Create();
        host.idle();

        ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(1001, request.requestCode);
        assertFalse(ad.GetSDKInterface().IsPermission());
        assertFalse(ad.IsCreated());
    }

    @Test
    public void permissionAnswerForItsRequestCodeStartsTheSdk() {
        Host host = new Host();
        Interstitial ad = new Interstitial();
        ad.Init("inter", "unit-1");
        ad.Create();
        host.idle();
        // The permissions are granted in the shadow as well as in the result array, so a plug-in
        // that checks again through the activity also finds both granted.
        shadowOf(host.activity.getApplication()).grantPermissions(Host.PERMISSIONS);
        // 0 is PackageManager.PERMISSION_GRANTED, with one entry for each name in
        // Host.PERMISSIONS.
        int[] granted = {0, 0};

        // An answer with another request code, here 1002, must be ignored, and the ad stays
        // uncreated after the Looper runs.
        ad.GetSDKInterface().onRequestPermissionsResult(1002, Host.PERMISSIONS, granted);
        host.idle();
        assertFalse(ad.IsCreated());

        // The matching code 1001 lets start-up go on. After the idle, the SDK object reports the
        // permission, its SDK id and the built ad.
        ad.GetSDKInterface().onRequestPermissionsResult(1001, Host.PERMISSIONS, granted);
        host.idle();
        assertTrue(ad.GetSDKInterface().IsPermission());
        assertEquals(Integer.valueOf(110), ad.GetSDKInterface().GetSDKID());
        assertTrue(ad.IsCreated());
    }

    /**
     * The meta-data is changed after Host resets the singleton but before appId(), whose
     * GetInstance is this test's first use of the plug-in, so start-up reads the new string.
     */
    @Test
    public void appIdStoredAsAStringIsReadAsOne() {
        Host host = new Host(Host.PERMISSIONS);
        metaData(host).putString("M4399ADS_APP_ID", "app-42");

        assertEquals("app-42", appId());
    }

    /**
     * Without the app id key, start-up fails, and the banner neither reports creation nor puts a
     * container on the frame layer.
     */
    @Test
    public void missingAppIdFailsInitAndLeavesAdsUncreated() {
        Host host = new Host(Host.PERMISSIONS);
        metaData(host).remove("M4399ADS_APP_ID");
        Banner ad = new Banner();
        ad.Init("banner", "unit-1");
        ad.SetBannerSize(640, 100);
        ad.Create();
        host.idle();

        assertFalse(ad.IsCreated());
        assertEquals(0, host.layer().getChildCount());
    }

    /**
     * Returns the meta-data Bundle of the package info Robolectric keeps for this app, so edits
     * made to it are seen by later PackageManager lookups.
     */
    private static Bundle metaData(Host host) {
        return shadowOf(host.activity.getPackageManager())
                .getInternalMutablePackageInfo(host.activity.getPackageName()).applicationInfo.metaData;
    }

    /** The app id that start-up read; reading it starts the plug-in's SDK object. */
    private static String appId() {
        try {
            // The field is private, so it is read by reflection; a renamed field surfaces as an
            // AssertionError rather than a silent null.
            Field field = AdUnion4399.class.getDeclaredField("m_AppID");
            field.setAccessible(true);
            return (String) field.get(AdUnion4399.GetInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
