/*
 * downloadManager and downloadId must be set, and the receiver registered on context, before the
 * completion broadcast arrives, because onReceive reads them at that point.
 */
package util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Follows one DownloadManager download: when it completes, the downloaded package is handed to
 * the installer and the receiver unregisters itself.
 */
public class DownloadHelper {
    public Context context;
    public DownloadManager downloadManager;
    public long downloadId;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // Broadcasts for other downloads, or with no id (read as -1), are ignored and leave
            // the receiver registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            context.unregisterReceiver(this);
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            // A null URI, as for a download that did not succeed, starts nothing.
            if (uri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is needed outside an activity, and the read grant lets the installer
                // open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    };

    public DownloadHelper(Context context) {
        this.context = context;
    }
}
