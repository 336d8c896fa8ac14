/*
 * Checks runtime permissions and requests the missing ones with request code 1; the caller learns
 * the user's answer only in onRequestPermissionsResult.
 */
package z1;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions, and asks for the missing ones.
 */
public class PermissionHelper {

    public enum Result {
        GRANTED, DENIED
    }

    /**
     * GRANTED when every permission is held. Otherwise asks for the missing ones, whose answer
     * reaches the activity's onRequestPermissionsResult, and returns DENIED.
     */
    public static Result request(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission and requestPermissions are Activity methods from API level 23
            // on.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions argument also gives GRANTED.
        if (missing.isEmpty()) {
            return Result.GRANTED;
        }
        // Only the missing permissions are requested: asking for camera and storage with camera
        // already held requests storage alone.
        activity.requestPermissions(missing.toArray(new String[0]), 1);
        return Result.DENIED;
    }
}
