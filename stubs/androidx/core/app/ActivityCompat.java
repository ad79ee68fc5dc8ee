// Stand-in for androidx.core's ActivityCompat (androidx is not served here): hands on to the platform.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Calls the platform method directly, which needs API 23. androidx's ActivityCompat, below
     * that level, answers through onRequestPermissionsResult itself.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
