package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the support library's ActivityCompat, with the permission check it inherits from
 * ContextCompat, which no registry here serves; hands on to the platform.
 */
public class ActivityCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** The answer comes to activity.onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
