/*
 * Helpers that compare a list of permissions with what the app holds and with what its manifest
 * requests.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    /**
     * The permissions of the list that the app does not hold.
     */
    public static ArrayList<String> getDeniedPermissions(Context context, List<String> permissions) {
        // The input order and any duplicates are kept; an empty list gives an empty result.
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * The permissions the manifest declares, or null when they cannot be read.
     */
    public static List<String> getManifestPermissions(Context context) {
        try {
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            // When no permission is declared, requestedPermissions is null and becomes an empty
            // list here; copying into a new ArrayList makes the result modifiable.
            return requested == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(requested));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
