/*
 * Shows an ad union SDK banner inside its own FrameLayout, added to the plugin's shared frame
 * layer and placed by layout margins and gravity. Init must run first, then SetBannerSize before
 * any position call, since the position setters and updatePosition write into mlayoutParams.
 * Create is deferred through m_LogicCreate until AdUnion4399 reports init success, and
 * onAuInitSucceed replays it; create then builds the SDK banner on the UI thread, attaches a
 * hidden container and starts the load. Show, hide, position and destroy work hop to the UI
 * thread, and mIsCreated gates loading, showing, hiding and destroying.
 */
package com.jalretro.ads.sx4399;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Banner implements SXInterfaceADS,IAuInitListener {
    private Activity mUnityPlayerActivity;
    /**
     * The shared frame layer that each banner container is added to.
     */
    private FrameLayout mBannerParent;
    /**
     * This banner's current container; replaced by each Create and cleared by destroy only if no
     * newer one took its place.
     */
    private FrameLayout mFrameLayout;
    private FrameLayout.LayoutParams mlayoutParams;

    private JSONObject mOtherParm;
    private String mAdsUnitID;
    private String mAdsName;
    private boolean mIsCreated;
    /**
     * -1 means mPosX and mPosY give the banner's center; any other value is turned into a gravity
     * by SXPluginAdsUtils.
     */
    private int mPositionCode;
    private int mPosX;
    private int mPosY;
    /**
     * Set by the position setters and cleared only once updatePosition applies it, so a position
     * set while no container exists is applied at the next show.
     */
    private boolean mPosDirty;
    private int mWidth;
    private int mHeight;

    private AdUnionBanner mAdUnionBanner;
    private SXADSListener mListener;

    /**
     * -1 means Create was never called, 1 that a Create is waiting for SDK init, 0 that Create
     * went through.
     */
    private int m_LogicCreate = -1;

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return AdUnion4399.GetInstance();
    }

    private void create(){
        // Works on this creation's container, even if the runnable or the banner arrives after a
        // Destory or a later Create.
        final FrameLayout frameLayout = mFrameLayout;
        mUnityPlayerActivity.runOnUiThread(new Runnable(){
            public void run(){
                // Must run on the UI thread because it builds and attaches views.
                mAdUnionBanner = new AdUnionBanner(mUnityPlayerActivity, mAdsUnitID, new OnAuBannerAdListener() {
                    @Override
                    public void onBannerLoaded(View banner) {
                        // addView throws on a view that already has a parent, so the loaded view
                        // is detached first.
                        if (banner.getParent() != null) {
                            ((ViewGroup) banner.getParent()).removeView(banner);
                        }
                        frameLayout.addView(banner);
                    }

                    @Override
                    public void onBannerFailed(String errorMsg) {
                        Log.e("SX4399Ads", "banner load failed,"+errorMsg);
                    }

                    @Override
                    public void onBannerClicked() {
                        Log.i("SX4399Ads", "banner click");
                    }

                    @Override
                    public void onBannerClosed() {
                        Log.i("SX4399Ads", "banner closed");
                        // A close from the SDK only hides the container; the banner stays created
                        // and ShowAds can reveal it again.
                        hide();
                    }
                });
                // Attached as GONE, so loading alone never makes the banner visible; ShowAds does.
                mBannerParent.addView(frameLayout);
                frameLayout.setVisibility(View.GONE);
                mAdUnionBanner.loadAd(); // 加载广告
                // onAdLoaded is reported as soon as loading is requested, before onBannerLoaded
                // fires.
                if(null != mListener){
                    mListener.onAdLoaded(mAdsName);
                }
            }
        });
    }

    private void loadAd(){

    }

    private void show(){
        mUnityPlayerActivity.runOnUiThread(new Runnable(){
            public void run(){
                // An already visible banner is not repositioned here either; a new position while
                // shown needs ForceUpdatePosition.
                if(mFrameLayout.getVisibility() == View.VISIBLE){
                    return;
                }

                Log.d("SX4399Ads", "Calling show() on Android");
                mFrameLayout.setVisibility(View.VISIBLE);
                updatePosition();
            }
        });
    }
    private void hide(){
        mUnityPlayerActivity.runOnUiThread(new Runnable(){
            public void run(){
                // The null check covers a hide queued by onBannerClosed after destroy cleared the
                // container.
                if(mFrameLayout == null || mFrameLayout.getVisibility() == View.GONE){
                    return;
                }
                Log.d("SX4399Ads", "Calling hide() on Android");
                mFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run on the UI thread and needs mlayoutParams, so SetBannerSize has to come first. It
     * does nothing unless a position was set since the last update and the banner has a container.
     */
    private void updatePosition(){
        if(!mPosDirty || mFrameLayout == null){
            return;
        }
        mPosDirty = false;
        if(-1 == mPositionCode){
            // Explicit coordinates denote the banner's center
            mlayoutParams.leftMargin = mPosX - Math.round(mlayoutParams.width * 0.5f);
            mlayoutParams.topMargin = mPosY - Math.round(mlayoutParams.height * 0.5f);
            // Example: SetBannerSize(640, 100) at scale 1 and a center of (360, 1200) give
            // leftMargin 360 - 320 = 40 and topMargin 1200 - 50 = 1150, measured from the
            // top-left.
            mlayoutParams.gravity = Gravity.TOP|Gravity.LEFT;
        }else{
            // Margins are zeroed so the gravity alone decides the place.
            mlayoutParams.leftMargin = 0;
            mlayoutParams.topMargin = 0;
            mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }

        mFrameLayout.setLayoutParams(mlayoutParams);
    }
    /**
     * Unlike show, this applies a new position while the banner is visible.
     */
    private void forceUpdatePostion(){
        mUnityPlayerActivity.runOnUiThread(new Runnable(){
            public void run(){
                updatePosition();
            }
        });
    }

    private void destory(){
        // Cleared at once, so later calls fail their guards. The runnable removes this container,
        // not one that a Create made in between.
        final FrameLayout frameLayout = mFrameLayout;
        mIsCreated = false;
        mUnityPlayerActivity.runOnUiThread(new Runnable(){
            public void run(){
                if(frameLayout.getParent() != null){
                    mBannerParent.removeView(frameLayout);
                }
                mAdUnionBanner = null;
                if(mFrameLayout == frameLayout){
                    mFrameLayout = null;
                }
            }
        });
    }

    @Override
    public void Create() {
        // Init must come first because mAdsUnitID is read here; an empty id means no banner at
        // all.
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

        // Any call that gets here, including a repeat call while m_LogicCreate is 1, creates at
        // once without checking init again.
        m_LogicCreate = 0;
        mIsCreated = true;
        // A fresh container per Create; create() captures it before its UI-thread work runs.
        mFrameLayout = new FrameLayout(mUnityPlayerActivity);
        create();
    }

    @Override
    public void Init(String adsName, String adsUnitID) {
        mAdsName = adsName;
        mAdsUnitID = adsUnitID;
        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener = SXPluginSDK.GetADSListener();

        // Registered under the ad name so init success can replay a deferred Create; units sharing
        // a name replace each other.
        AdUnion4399.GetInstance().AddInitListener(mAdsName, this);
    }

    @Override
    public void SetOtherParam(JSONObject otherParam) {
        mOtherParm = otherParam;
    }

    @Override
    public void SetBannerSize(int width, int height) {
        // Sizes are scaled by the plugin scale factor and truncated to int; 640 x 100 at a factor
        // of 1.5 gives 960 x 150.
        mWidth = (int)(width * SXPluginSDK.GetScaleFactor()) ;
        mHeight = (int)(height * SXPluginSDK.GetScaleFactor());

        // New params replace earlier ones, dropping margins and gravity already set, so position
        // calls must follow this.
        mlayoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
    }

    @Override
    public void SetBannerSize(int typeID) {
        // typeID is ignored; every type gets 640 x 100 before scaling.
        SetBannerSize(640, 100);
    }

    @Override
    public void SetBannerPos(int x, int y) {
        // Stored only; applied at the next show or ForceUpdatePosition.
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
    }

    @Override
    public void SetBannerPos(int posCode) {
        mPositionCode = posCode;
        // Writes mlayoutParams right away, so SetBannerSize must have run; updatePosition sets the
        // same values again when it applies them.
        mlayoutParams.leftMargin = 0;
        mlayoutParams.topMargin = 0;
        mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        mPosDirty = true;
    }

    @Override
    public void ForceUpdatePosition(int x,int y) {
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;

        forceUpdatePostion();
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

        hide();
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
        // Replays a Create that arrived before init; with m_LogicCreate at 1, Create no longer
        // waits.
        if(1 == m_LogicCreate)
        {
            Create();
            LoadAds();
        }
    }
}
