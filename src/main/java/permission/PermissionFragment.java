/*
 * Runs one permission request inside a fragment that has no UI. onCreate sends the permissions and
 * the request code taken from its arguments. onRequestPermissionsResult sorts the answers and may
 * ask again. It then detaches the fragment and reports through the callback stored in the static
 * callbacks map under the same code. The arguments must carry "permission_group", "request_code"
 * and "request_constant" before the fragment is created.
 */
package permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * A fragment without UI that asks for the permissions of its arguments and reports the result to
 * the callback registered under its request code.
 */
public final class PermissionFragment extends Fragment {
    /**
     * Keyed by request code; the soft references let a callback be collected, in which case the
     * result is dropped.
     */
    public static final SparseArray<SoftReference<PermissionCallback>> callbacks = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request();
    }

    public void request() {
        ArrayList<String> permissions = getArguments().getStringArrayList("permission_group");
        requestPermissions(permissions.toArray(new String[0]), getArguments().getInt("request_code"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes belong to another requester and are ignored.
        if (requestCode != getArguments().getInt("request_code")) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!shouldShowRequestPermissionRationale(permissions[i])) {
                neverAskAgain = true;
            }
        }
        // a constant request asks again until the permissions are granted or can no longer be asked
        if (getArguments().getBoolean("request_constant") && granted.size() < permissions.length && !neverAskAgain) {
            request();
            return;
        }
        SoftReference<PermissionCallback> reference = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        PermissionCallback callback = reference == null ? null : reference.get();
        if (callback == null) {
            return;
        }
        // Example: three asked, two granted and one denied with a rationale gives onDenied(false),
        // then onResult(false); when none is granted, only onDenied runs.
        if (granted.size() == permissions.length) {
            callback.onResult(true);
        } else {
            callback.onDenied(neverAskAgain);
            if (!granted.isEmpty()) {
                callback.onResult(false);
            }
        }
    }
}
