/*
 * Installs one process-wide CookieManager for java.net connections.
 */
package network;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * Network set-up at application start: a process-wide cookie store, so that the server sees one
 * session across the app's requests.
 */
public class NetworkSetup {
    public void init(Context context) {
        // A handler that is already installed is kept, so a second init neither replaces it nor
        // drops its cookies.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
