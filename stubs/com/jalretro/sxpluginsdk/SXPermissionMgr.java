// Stand-in for the game's host plugin SDK (com.jalretro.sxpluginsdk); the game supplies the real one.
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission checks and requests for plug-ins.
 */
public final class SXPermissionMgr {
    private SXPermissionMgr() {
    }

    /** Records in the map whether each permission is granted and returns those that are not. */
    public static List<String> hasNecessaryPMSGranted(Activity activity, String[] permissions,
            Map<String, Boolean> grantedMap) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            grantedMap.put(permission, granted);
            if (!granted) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** True when every permission in the map is recorded as granted. */
    public static boolean hasNecessaryPMSGranted(Map<String, Boolean> grantedMap) {
        for (Boolean granted : grantedMap.values()) {
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public static void checkAndRequestPermissions(Activity activity, List<String> permissions, int requestCode) {
        activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
    }
}
