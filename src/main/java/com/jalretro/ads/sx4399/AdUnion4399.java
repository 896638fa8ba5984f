/*
 * Lazily built singleton that reads the ad app id from the manifest metadata, asks for the
 * phone-state and storage permissions, and starts the ad union SDK once both count as granted.
 * Init runs from the constructor when the permissions are already held, otherwise from
 * onRequestPermissionsResult after request 1001 is answered. A successful init sets a flag and
 * calls every IAuInitListener registered through AddInitListener, which is how Banner and
 * Interstitial finish a Create they deferred.
 */
package com.jalretro.ads.sx4399;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPermissionMgr;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUnion4399 implements SXInterfaceSDK {
    private static AdUnion4399 m_Instance;
    private AdUnion4399() {
        // GetActivity is read once, so the singleton stays bound to whatever activity exists at
        // the first GetInstance.
        m_Activity = SXPluginSDK.GetActivity();

        ApplicationInfo ai = SXPluginSDK.GetAppInfo();

        // The app id may be stored in the manifest either as a number or as a string
        int dwAppID = ai.metaData.getInt("M4399ADS_APP_ID", -1);
        // Bundle.getInt returns the -1 default both when the key is missing and when it holds a
        // string, so either case falls through to getString; an integer 12345 becomes "12345".
        if(dwAppID == -1)
        {
            m_AppID = ai.metaData.getString("M4399ADS_APP_ID");
        }
        else
        {
            m_AppID = "" + dwAppID;
        }

        // The returned list is taken as the permissions still missing; only those are requested,
        // under code 1001 so the answer can be matched later.
        List<String> permissions = SXPermissionMgr.hasNecessaryPMSGranted(m_Activity, m_Permissins, m_PermissinMap);
        if(permissions.size() > 0)
        {
            SXPermissionMgr.checkAndRequestPermissions(m_Activity, permissions, REQ_PERMISSION_CODE);
        }

        // When the permissions are not all granted here, init is left to
        // onRequestPermissionsResult.
        if(SXPermissionMgr.hasNecessaryPMSGranted(m_PermissinMap))
        {
            initAdUnionAd();
        }
    }

    /**
     * Lazy and unsynchronized: the first call builds the instance and so runs the permission
     * request and possibly the SDK init.
     */
    public static AdUnion4399 GetInstance(){
        if(m_Instance == null){
            m_Instance = new AdUnion4399();
        }
        return m_Instance;
    }

    /**
     * onSucceed notifies listeners in HashMap order, not registration order; a failed init only
     * logs and leaves IsInitSucceed false.
     */
    private OnAuInitListener onAuInitListener = new OnAuInitListener() {
        @Override
        public void onSucceed() {
            Log.i("SX4399Ads", "SDK initialize succeed");
            m_IsInitSucceed = true;
            for (IAuInitListener listener : m_AuInitListeners.values())
            {
                listener.onAuInitSucceed();
            }
        }

        @Override
        public void onFailed(String error) {
            Log.i("SX4399Ads", "SDK initialize onFailed,error msg = " + error);
        }
    };

    private boolean m_IsInitSucceed;
    /**
     * True once the ad SDK has reported a successful init. A Create made after that builds at once.
     */
    public boolean IsInitSucceed(){
        return m_IsInitSucceed;
    }

    /**
     * Keyed by ad name, so a second unit registered under the same name replaces the first
     * listener.
     */
    private Map<String, IAuInitListener> m_AuInitListeners = new HashMap<String, IAuInitListener>();
    public void AddInitListener(String strID, IAuInitListener listener){
        m_AuInitListeners.put(strID, listener);
    }

    /**
     * Called from the constructor or after a permission result; each call starts an SDK init with
     * the same listener.
     */
    private void initAdUnionAd() {
        AdUnionParams params = new AdUnionParams
                .Builder(m_AppID)
                // Test ads only in a debuggable build of the game
                .setDebug((m_Activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .build();
        AdUnionSDK.init(m_Activity, params, onAuInitListener);
    }

    @Override
    public Integer GetSDKID() {
        return 110;
    }

    private String m_AppID;
    private static int REQ_PERMISSION_CODE = 1001;
    private String[] m_Permissins = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Grant state of each requested permission, starting with both false; the double-brace
     * initializer fills it through an anonymous HashMap subclass.
     */
    private Map<String, Boolean> m_PermissinMap = new HashMap<String, Boolean>()
    {
        {
            put(Manifest.permission.READ_PHONE_STATE, false);
            put(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        }
    };
    private Activity m_Activity;

    @Override
    public boolean IsPermission() {
        return SXPermissionMgr.hasNecessaryPMSGranted(m_PermissinMap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if(REQ_PERMISSION_CODE == requestCode)
        {
            // Walks the answered permissions from the end and acts on the first one this class
            // asked for; the break means the refresh and the possible init happen at most once per
            // result.
            for (int i = permissions.length - 1; i >= 0; i--) {
                if(!m_PermissinMap.containsKey(permissions[i])){
                    continue;
                }

                // The returned list is discarded; the boolean check below reads m_PermissinMap.
                SXPermissionMgr.hasNecessaryPMSGranted(m_Activity, m_Permissins, m_PermissinMap);
                if(SXPermissionMgr.hasNecessaryPMSGranted(m_PermissinMap))
                {
                    initAdUnionAd();
                }

                break;
            }

            Log.d("SX4399Ads", "RequestCode: [" + requestCode + "]permissions: " + permissions.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
