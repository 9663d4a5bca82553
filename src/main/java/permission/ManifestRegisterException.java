/*
 * Unchecked exception with two messages, one for no declared permission and one that names the
 * missing permission.
 */
package permission;

/**
 * A requested permission is not declared in the manifest.
 */
public class ManifestRegisterException extends RuntimeException {
    public ManifestRegisterException() {
        super("No permission is declared in the manifest");
    }

    public ManifestRegisterException(String permission) {
        super(permission + " is not declared in the manifest");
    }
}
