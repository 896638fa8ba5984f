// Stand-in for the game's host plugin SDK (com.jalretro.sxpluginsdk); the game supplies the real one.
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * One ad of a plug-in, as the host drives it.
 */
public interface SXInterfaceADS {
    SXInterfaceSDK GetSDKInterface();

    void Init(String adsName, String adsUnitID);

    void SetOtherParam(JSONObject otherParam);

    void SetBannerSize(int width, int height);

    void SetBannerSize(int typeID);

    void SetBannerPos(int x, int y);

    void SetBannerPos(int posCode);

    void ForceUpdatePosition(int x, int y);

    void Create();

    void LoadAds();

    boolean AdsIsReady();

    void ShowAds();

    void HideAds();

    void Destory();

    boolean IsCreated();
}
