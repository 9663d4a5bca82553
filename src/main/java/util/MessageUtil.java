/*
 * Shows a short Toast; the call must run on a thread with a Looper, usually the main one.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public final class MessageUtil {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
