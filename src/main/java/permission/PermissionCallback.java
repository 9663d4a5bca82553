package permission;

/**
 * Outcome of a permission request made through PermissionFragment.
 */
public interface PermissionCallback {
    /**
     * Called when some or all of the permissions were granted; allGranted tells which.
     */
    void onResult(boolean allGranted);

    /**
     * Called when some permissions were denied; neverAskAgain is true when one of them can no
     * longer be asked for.
     */
    void onDenied(boolean neverAskAgain);
}
