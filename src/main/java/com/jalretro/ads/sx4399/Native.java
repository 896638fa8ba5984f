/*
 * Shows a native ad inside its own FrameLayout, which is added to the shared frame layer that
 * SXPluginSDK provides. Init stores the names, caches the activity, parent layer and listener, and
 * registers for the AdUnion4399 init callback. Create then builds a fresh container, and create()
 * attaches it hidden on the UI thread while AdUnionNative fills it with the loaded ad view.
 * ShowAds and HideAds toggle the container's visibility on the UI thread. Position requests only
 * mark the state dirty; they are applied to mlayoutParams when the ad is shown or a forced update
 * runs.
 */
package com.jalretro.ads.sx4399;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Native implements SXInterfaceADS, IAuInitListener {
    private SXADSListener mListener;
    private AdUnionNative mNativeAd;
    private Activity mUnityPlayerActivity;
    private FrameLayout mBannerParent;
    private FrameLayout mFrameLayout;
    /**
     * Built by SetBannerSize(int, int). SetBannerPos(int) and updatePosition write into it, so a
     * size must be set before any position.
     */
    private FrameLayout.LayoutParams mlayoutParams;
    private int mWidth;
    private int mHeight;
    /**
     * -1 means mPosX and mPosY give the ad's centre in pixels; any other value is turned into a
     * layout gravity.
     */
    private int mPositionCode;
    /**
     * Set by each position setter and cleared once updatePosition applies the new layout, so an
     * unchanged position is not pushed to the view again.
     */
    private boolean mPosDirty;
    private int mPosX;
    private int mPosY;
    private boolean mIsCreated;
    private String mAdsUnitID;
    private String mAdsName;
    private JSONObject mOtherParm;

    public Native() {
        // -1 marks that no Create has happened yet, which lets the first Create defer itself until
        // the SDK is initialized.
        m_LogicCreate = -1;
    }

    ////////////调用ADS方法///////////
    // Android端实际创建原生广告的函数。
    private void create() {
        // Works on this creation's container, even if the runnable or the ad arrives after a
        // Destory or a later Create.
        final FrameLayout frameLayout = mFrameLayout;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The ad view asks for full width and its content height; the container's own size
                // comes from mlayoutParams once a position is applied.
                mNativeAd = new AdUnionNative(mUnityPlayerActivity, mAdsUnitID, new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), new AuNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(View view) {
                        Log.i("SX4399Ads", "原生广告加载成功");
                        if (view != null) {
                            // Clears any earlier view so that a reload replaces the ad instead of
                            // stacking views in the container.
                            if (frameLayout.getChildCount() > 0) {
                                frameLayout.removeAllViews();
                            }
                            frameLayout.addView(view);
                        }
                    }

                    @Override
                    public void onNativeAdError(String message) {
                        Log.e("SX4399Ads", "原生广告加载失败," + message);
                    }

                    @Override
                    public void onNativeAdExposure() {
                        Log.e("SX4399Ads", "原生广告展示成功");
                    }

                    @Override
                    public void onNativeAdClicked() {
                        Log.e("SX4399Ads", "原生广告被点击");
                    }

                    @Override
                    public void onNativeAdClosed() {
                        Log.e("SX4399Ads", "原生广告被关闭了");
                        // Only hides the current container; the view stays attached until Destory
                        // removes it.
                        hide();
                    }
                });

                // Added hidden, so nothing shows until ShowAds.
                mBannerParent.addView(frameLayout);
                frameLayout.setVisibility(View.GONE);

                // Reported when the container is attached, which can come before onNativeAdLoaded
                // delivers a view.
                if (mListener != null) {
                    mListener.onAdLoaded(mAdsName);
                }
            }
        });

    }

    private void show() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Returning here skips updatePosition, so a position set while the ad is visible
                // needs ForceUpdatePosition to take effect.
                if (mFrameLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                Log.d("SX4399Ads", "Calling show() on Android");

                mFrameLayout.setVisibility(View.VISIBLE);

                updatePosition();
            }
        });
    }

    private void hide() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mFrameLayout.getVisibility() == View.GONE) {
                    return;
                }
                Log.d("SX4399Ads", "Calling hide() on Android");

                mFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    private void updatePosition() {
        if (!mPosDirty) {
            return;
        }

        mPosDirty = false;

        if (mPositionCode == -1) {
            // Centres the box on the requested point: with a 640x100 size at scale 1 and a point
            // of (500, 300), the margins become 500-320=180 and 300-50=250.
            mlayoutParams.leftMargin = mPosX - Math.round(mlayoutParams.width * 0.5f);
            mlayoutParams.topMargin = mPosY - Math.round(mlayoutParams.height * 0.5f);
            mlayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        } else {
            mlayoutParams.leftMargin = 0;
            mlayoutParams.topMargin = 0;
            // Margins are reset because gravity alone places the ad; leftover centre-mode margins
            // would shift it.
            mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }

        mFrameLayout.setLayoutParams(mlayoutParams);
    }

    /**
     * Posts to the UI thread because the container's layout must change there; it works whether
     * the ad is shown or hidden.
     */
    private void forceUpdatePostion() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            public void run() {
                updatePosition();
            }
        });
    }

    /**
     * IsCreated() turns false at once, and the UI thread then removes this container, not one that
     * a Create made in between. m_LogicCreate is left at 0, so a later Create() builds at once
     * without waiting for init.
     */
    private void destory() {
        final FrameLayout frameLayout = mFrameLayout;
        mIsCreated = false;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.onAdDestroy();
                }
                if (frameLayout.getParent() != null) {
                    mBannerParent.removeView(frameLayout);
                }
                mNativeAd = null;
            }
        });
    }
    //////////////////////SXInterfaceADS////////////////////
    public SXInterfaceSDK GetSDKInterface() {
        return AdUnion4399.GetInstance();
    }

    public void Create() {
        // Init must have run first, since the unit ID is read here; an empty ID makes the call a
        // no-op that changes no state.
        if (mAdsUnitID.isEmpty()) {
            return;
        }
        // Before the SDK is initialized, the first call only records the request. onAuInitSucceed
        // calls back here, and that second call does the real creation.
        if (m_LogicCreate == -1 && !AdUnion4399.GetInstance().IsInitSucceed()) {
            m_LogicCreate = 1;
            return;
        }
        // 0 means later calls create at once; a fresh container is made for every creation, and
        // create() captures it.
        m_LogicCreate = 0;
        mIsCreated = true;
        mFrameLayout = new FrameLayout(mUnityPlayerActivity);
        create();
    }

    public void Init(String adsName, String adsUnitID) {
        mAdsName = adsName;
        mAdsUnitID = adsUnitID;
        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();

        mListener = SXPluginSDK.GetADSListener();

        // Registers under mAdsName so that onAuInitSucceed can finish a deferred Create.
        AdUnion4399.GetInstance().AddInitListener(mAdsName, this);
    }

    public void SetOtherParam(JSONObject otherParm) {
        mOtherParm = otherParm;
    }

    @Override
    public void SetBannerSize(int width, int height) {
        // Scales design units to pixels and truncates: at scale 1.5, 640x100 becomes 960x150.
        mWidth = (int) (width * SXPluginSDK.GetScaleFactor());
        mHeight = (int) (height * SXPluginSDK.GetScaleFactor());
        mlayoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
    }

    @Override
    public void SetBannerSize(int bannerSize) {
        // Every size code gives 640x100 before scaling.
        SetBannerSize(640, 100);
    }

    @Override
    public void SetBannerPos(int posX, int posY) {
        mPositionCode = -1;
        mPosX = posX;
        mPosY = posY;
        mPosDirty = true;
    }

    @Override
    public void SetBannerPos(int positionCode) {
        mPositionCode = positionCode;
        // The params change at once, but the container only picks them up on the next show or
        // forced update.
        mlayoutParams.leftMargin = 0;
        mlayoutParams.topMargin = 0;
        mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        mPosDirty = true;
    }

    public void ForceUpdatePosition(int posX, int posY) {
        mPositionCode = -1;
        mPosX = posX;
        mPosY = posY;
        // Marking the state dirty makes forceUpdatePostion apply it even if the point is the same
        // as before.
        mPosDirty = true;

        forceUpdatePostion();
    }

    public void LoadAds() {
        if (!mIsCreated) {
            return;
        }

        loadAd();
    }

    public boolean AdsIsReady() {
        // Reports ready at all times; show only reveals whatever the container currently holds.
        return true;
    }

    public void ShowAds() {
        if (!mIsCreated) {
            return;
        }

        show();
    }

    public void HideAds() {
        if (!mIsCreated) {
            return;
        }

        hide();
    }

    public void Destory() {
        if (!mIsCreated) {
            return;
        }

        destory();
    }

    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public void onAuInitSucceed() {
        // Acts only when a Create was deferred. The repeated Create now sees m_LogicCreate as 1
        // and builds, which sets mIsCreated so that LoadAds passes its guard.
        if (1 == m_LogicCreate) {
            Create();
            LoadAds();
        }
    }

    private void loadAd() {
    }

    /**
     * -1 means never created, 1 means a Create is waiting for SDK init, and 0 means created, so
     * later creations skip the init check.
     */
    private int m_LogicCreate;
}
