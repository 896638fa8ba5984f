// Stand-in for the game's host plugin SDK (com.jalretro.sxpluginsdk); the game supplies the real one.
package com.jalretro.sxpluginsdk;

/**
 * The host's ad events; the host implements it and hands it in through SXPluginSDK.
 */
public interface SXADSListener {
    void onAdLoaded(String adsName);

    void onAdStarted(String adsName);

    void onAdClosed(String adsName);

    void onAdRewarded(String adsName, String rewardType, int amount);
}
