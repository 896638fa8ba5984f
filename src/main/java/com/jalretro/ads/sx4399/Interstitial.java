/*
 * Wraps an ad union SDK interstitial behind the plugin's ad interface. Init stores the unit id and
 * registers with AdUnion4399; Create, deferred through m_LogicCreate until SDK init succeeds,
 * builds the SDK interstitial on the UI thread, and ShowAds later calls its show on the UI thread.
 * Size and position setters do nothing here, and the SDK callbacks only log.
 */
package com.jalretro.ads.sx4399;

import android.app.Activity;
import android.util.Log;

import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Interstitial implements SXInterfaceADS, IAuInitListener {

    private Activity activity;
    private JSONObject mOtherParm;
    private String mAdsUnitID;
    private String mAdsName;
    private boolean mIsCreated;
    private SXADSListener adListener;

    private AdUnionInterstitial mAdUnionInterstitial;

    /**
     * -1 before any Create, 1 while one waits for SDK init, 0 once Create has gone through.
     */
    private int m_LogicCreate = -1;

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return AdUnion4399.GetInstance();
    }

    @Override
    public void Create() {
        // Needs Init first; an empty unit id creates nothing.
        if(mAdsUnitID.isEmpty()){
            return;
        }
        // Before the SDK is initialized, the first call only marks the request; creation happens
        // once it is
        if(m_LogicCreate == -1 && !AdUnion4399.GetInstance().IsInitSucceed())
        {
            m_LogicCreate = 1;
            return;
        }

        // Also reached by a repeat call while m_LogicCreate is 1, which then creates without
        // waiting for init.
        m_LogicCreate = 0;
        mIsCreated = true;
        create();
    }
    private void create(){
        // Building the SDK object is posted to the UI thread; a ShowAds issued afterwards from the
        // same thread runs after it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdUnionInterstitial = new AdUnionInterstitial(activity, mAdsUnitID, new OnAuInterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded() {
                        // Only logs; showing happens solely through ShowAds.
                        Log.e("SX4399Ads", "Intertitial loaded and show");
                    }

                    @Override
                    public void onInterstitialLoadFailed(String errorMsg) {
                        Log.e("SX4399Ads", "Intertitial loadFailed err = " + errorMsg);
                    }

                    @Override
                    public void onInterstitialClicked() {
                        Log.e("SX4399Ads", "Intertitial clicked");
                    }

                    @Override
                    public void onInterstitialClosed() {
                        Log.e("SX4399Ads", "Intertitial closed");
                    }
                });
                // onAdLoaded is sent right after the object is built, not from
                // onInterstitialLoaded.
                if(null!= adListener){
                    adListener.onAdLoaded(mAdsName);
                }
            }
        });
    }

    private void loadAd(){
    }

    private void show(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null once destroyed or before create's runnable ran; the show is then dropped,
                // not queued.
                if (mAdUnionInterstitial == null) {
                    return;
                }

                mAdUnionInterstitial.show();
            }
        });
    }
    private void destory(){
        // Cleared at once, so a ShowAds in between returns early and a Create in between stays
        // created.
        mIsCreated = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdUnionInterstitial = null;
            }
        });
    }

    @Override
    public void Init(String adsName, String adsUnitID) {
        mAdsName = adsName;
        mAdsUnitID = adsUnitID;
        activity = SXPluginSDK.GetActivity();
        adListener = SXPluginSDK.GetADSListener();

        // The ad name is the key, so another unit with the same name replaces this listener.
        AdUnion4399.GetInstance().AddInitListener(mAdsName, this);
    }

    @Override
    public void SetOtherParam(JSONObject otherParam) {
        mOtherParm = otherParam;
    }

    @Override
    public void SetBannerSize(int width, int height) {

    }

    @Override
    public void SetBannerSize(int enumParam) {

    }

    @Override
    public void SetBannerPos(int x, int y) {

    }

    @Override
    public void SetBannerPos(int posCode) {

    }

    @Override
    public void ForceUpdatePosition(int x, int y) {

    }

    @Override
    public void LoadAds() {
        if(!mIsCreated){
            return;
        }

        loadAd();
    }

    @Override
    public void ShowAds() {
        if(!mIsCreated){
            return;
        }

        show();
    }

    @Override
    public void HideAds() {
        if(!mIsCreated){
            return;
        }

        // 插屏广告，不支持Hide。
    }

    @Override
    public void Destory() {
        if(!mIsCreated){
            return;
        }

        destory();
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public boolean AdsIsReady() {
        // Reports ready whatever the load state.
        return true;
    }

    @Override
    public void onAuInitSucceed() {
        // Only replays a Create made before init; with m_LogicCreate at 1 that Create proceeds.
        if(1 == m_LogicCreate)
        {
            Create();
            LoadAds();
        }
    }
}
