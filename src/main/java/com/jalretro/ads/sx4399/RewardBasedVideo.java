/*
 * Wraps an AdUnionVideo rewarded video behind the SXInterfaceADS calls. Init stores the names and
 * listener and registers for the AdUnion4399 init callback. Create defers until the SDK is
 * initialized, and then create() builds the video on the UI thread. The video's callbacks set
 * m_IsLoad and forward the loaded, started, closed and rewarded events to SXADSListener. ShowAds
 * plays a loaded video once and clears m_IsLoad, which AdsIsReady reports. The sizing and
 * positioning methods and HideAds do nothing for this format.
 */
package com.jalretro.ads.sx4399;

import android.app.Activity;
import android.util.Log;

import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS, IAuInitListener {
    private Activity activity;
    private AdUnionVideo mRewardBasedVideo;
    private SXADSListener adListener;
    private String mAdsUnitID;
    private String mAdsName;
    private JSONObject mOtherParm;
    private boolean mIsCreated;
    /**
     * True from a load callback until the next show, Create or destory; it is written on the UI
     * thread and read by AdsIsReady on the caller's thread.
     */
    private boolean m_IsLoad;

    public RewardBasedVideo() {
        // -1 marks that no Create has happened yet, so the first Create can wait for SDK init.
        m_LogicCreate = -1;
    }

    ////////////调用ADS方法///////////
    // Android端实际创建激励视频广告的函数。
    private void create() {
        activity.runOnUiThread(new Runnable() {
            public void run() {

                // Built on the UI thread, so mRewardBasedVideo stays null until this runnable
                // runs; show checks for that.
                mRewardBasedVideo = new AdUnionVideo(activity,
                        mAdsUnitID,
                        new OnAuVideoAdListener() {
                            @Override
                            public void onVideoAdLoaded() {
                                Log.e("SX4399Ads", "VideoAd loaded");
                                m_IsLoad = true;
                                // Reported once the video can be shown, so a ShowAds made on
                                // this notification plays it.
                                if (adListener != null) {
                                    adListener.onAdLoaded(mAdsName);
                                }
                            }

                            @Override
                            public void onVideoAdFailed(String message) {
                                Log.e("SX4399Ads", message);
                            }

                            @Override
                            public void onVideoAdShow() {
                                Log.e("SX4399Ads", "VideoAd show");
                                if (adListener != null) {
                                    adListener.onAdStarted(mAdsName);
                                }
                            }

                            @Override
                            public void onVideoAdClicked() {
                                Log.e("SX4399Ads", "VideoAd clicked");
                            }

                            @Override
                            public void onVideoAdClosed() {
                                Log.e("SX4399Ads", "VideoAd closed");
                                if (adListener != null) {
                                    adListener.onAdClosed(mAdsName);
                                }
                            }

                            @Override
                            public void onVideoAdComplete() {
                                Log.e("SX4399Ads", "VideoAd complete");

                                //下发奖励
                                if (adListener != null) {
                                    // The reward goes out with the fixed label "complete" and an
                                    // amount of 0, separate from the close event.
                                    adListener.onAdRewarded(mAdsName, "complete", 0);
                                }
                            }
                        });
            }
        });
    }

    private void show() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mRewardBasedVideo == null) {
                    return;
                }

                // The flag is cleared before playing, so a second ShowAds does nothing until
                // another load arrives; each loaded video plays at most once.
                if (m_IsLoad) {
                    m_IsLoad = false;
                    mRewardBasedVideo.show();
                }
            }
        });
    }

    /**
     * IsCreated() turns false at once, so a Create made before the UI thread runs this stays
     * created. Afterwards show returns early on the null video.
     */
    private void destory() {
        mIsCreated = false;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                mRewardBasedVideo = null;
                m_IsLoad = false;
            }
        });
    }

    //////////////////////SXInterfaceADS////////////////////
    public SXInterfaceSDK GetSDKInterface() {
        return AdUnion4399.GetInstance();
    }

    @Override
    public void Create() {
        // Cleared before the early returns, so AdsIsReady is false after any Create until a new
        // load callback arrives.
        m_IsLoad = false;
        if (mAdsUnitID.isEmpty()) {
            return;
        }
        // Before the SDK is initialized, the first call only records the request and waits for
        // init. onAuInitSucceed then calls Create again to do the real creation.
        if (m_LogicCreate == -1 && !AdUnion4399.GetInstance().IsInitSucceed()) {
            m_LogicCreate = 1;
            return;
        }
        m_LogicCreate = 0;
        mIsCreated = true;
        create();
    }

    @Override
    public void Init(String adsName, String adsUnitID) {
        mAdsName = adsName;
        mAdsUnitID = adsUnitID;
        activity = SXPluginSDK.GetActivity();

        adListener = SXPluginSDK.GetADSListener();

        AdUnion4399.GetInstance().AddInitListener(mAdsName, this);
    }

    @Override
    public void SetOtherParam(JSONObject otherParm) {
        mOtherParm = otherParm;
    }

    @Override
    public void SetBannerSize(int width, int height) {

    }

    @Override
    public void SetBannerSize(int bannerSize) {
    }

    @Override
    public void SetBannerPos(int posX, int posY) {
    }

    @Override
    public void SetBannerPos(int positionCode) {

    }

    @Override
    public void ForceUpdatePosition(int posX, int posY) {

    }

    @Override
    public void LoadAds() {
        if (!mIsCreated) {
            return;
        }

        loadAd();
    }

    @Override
    public boolean AdsIsReady() {
        // Unlike the native ad, readiness follows the load callback, so a caller can poll it
        // before ShowAds.
        return m_IsLoad;
    }

    @Override
    public void ShowAds() {
        if (!mIsCreated) {
            return;
        }

        show();
    }

    @Override
    public void HideAds() {

    }

    @Override
    public void Destory() {
        if (!mIsCreated) {
            return;
        }

        destory();
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public void onAuInitSucceed() {
        // Acts only on a deferred Create. The second Create passes the init check because
        // m_LogicCreate is 1, and LoadAds then runs with mIsCreated already set.
        if (1 == m_LogicCreate) {
            Create();
            LoadAds();
        }
    }

    private void loadAd() {
    }

    /**
     * -1 means never created, 1 means a Create is waiting for SDK init, and 0 means created.
     */
    private int m_LogicCreate;


}
