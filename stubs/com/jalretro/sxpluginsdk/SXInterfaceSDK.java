// Stand-in for the game's host plugin SDK (com.jalretro.sxpluginsdk); the game supplies the real one.
package com.jalretro.sxpluginsdk;

import android.content.Intent;

/**
 * A plug-in's SDK object: the host forwards permission results and activity life-cycle calls to it.
 */
public interface SXInterfaceSDK {
    Integer GetSDKID();

    boolean IsPermission();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
