/*
 * Checks the update check that Splash makes at start against the test Server, and the dialog it
 * shows for a newer version. The positive button starts UpdateService with the file's url, the
 * negative button enqueues a DownloadManager request, and the neutral button cancels.
 * startAllowed, which StartTest also uses, grants any permission request and then waits until a
 * dialog shows, a toast appears or Splash finishes. When the update is not forced, the app goes on
 * to the sign-in, which in these tests ends in the NO_WECHAT toast.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.Server;
import ug.smart.shopurluq.update.UpdateService;

/**
 * The update check at start, the update dialog, and the download through UpdateService or
 * through DownloadManager.
 */
public class UpdateTest extends AppTest {
    static final String NO_WECHAT = "بۈ ئۈسكۈنىگە ئۈندىدار قاچىلانماپتۇ";
    static final String APK = "https://www.update-server.example/files/shopurluq-1.1.apk";

    /** Starts the app as the launcher does and allows the permission request, if one is made. */
    public static Splash startAllowed() throws InterruptedException {
        // Resetting toasts first makes any toast seen by the wait below come from this start.
        ShadowToast.reset();
        Splash splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        Fragment request = splash.getFragmentManager().findFragmentByTag(Splash.class.getName());
        // The fragment exists only when a permission request is made, and its permission_group
        // argument names the permissions. Granting them before the result call keeps them granted
        // afterwards. A new int array is all zeros, which is PERMISSION_GRANTED for each entry.
        if (request != null) {
            String[] permissions = request.getArguments().getStringArrayList("permission_group").toArray(new String[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            request.onRequestPermissionsResult(request.getArguments().getInt("request_code"), permissions, new int[permissions.length]);
        }
        // the update check ends in the update dialog or in the next step, the sign-in
        runUntil(() -> (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
                || ShadowToast.getTextOfLatestToast() != null || splash.isFinishing());
        return splash;
    }

    static AlertDialog updateDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Splash splash = startAllowed();
        String message = ((TextView) updateDialog().findViewById(android.R.id.message)).getText().toString();
        // The message gives the version, the size and the release notes sent by the server. 64.0
        // KB matches the 64 * 1024 bytes checked after the download.
        assertEquals("نەشرى: 1.1\nچوڭلۇقى: 64.0 KB\n1.1: رەسىملىك سوئاللار قوشۇلدى", message);

        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(50);
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(APK, service.getStringExtra("url"));
        // not a forced update: the app goes on to the sign-in
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The empty body only drains the activities started earlier, so the installer intent is
        // the next one read.
        while (app.getNextStartedActivity() != null) {
            // the permission request's screen
        }
        // The service is built from the captured intent and started by hand, because Robolectric
        // only records started services.
        UpdateService update = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
        // Waits until the download finishes and an activity is started to install the file.
        runUntil(() -> app.peekNextStartedActivity() != null);
        NotificationManager notifications = (NotificationManager) update.getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the RemoteViews of the notification posted with id 4, so the test can read its
        // rate text after the download.
        TextView rate = shadowOf(notifications).getNotification(4).contentView.apply(update, new FrameLayout(update)).findViewById(R.id.rate);
        assertEquals("چۈشۈپ بولدى", rate.getText().toString());
        File apk = new File(update.getExternalFilesDir("app"), "shopurluq-1.1.apk");
        assertEquals(64 * 1024, apk.length());
        Intent install = app.getNextStartedActivity();
        // The installer receives the file as a content uri from the app's FileProvider, with the
        // package-archive MIME type.
        assertEquals("content://ug.smart.shopurluq.fileprovider/app/shopurluq-1.1.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadButtonEnqueuesADownload() throws Exception {
        Splash splash = startAllowed();
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(50);
        DownloadManager downloads = (DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE);
        // The last enqueued request is the one from this click. Its title and destination both use
        // the file name from the url.
        DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
        assertEquals(APK, shadowOf(request).getUri().toString());
        assertEquals("shopurluq-1.1.apk", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/shopurluq-1.1.apk"));

        // cancel: no download, the app goes on
        startAllowed();
        updateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        run(50);
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        // The count is still 1, so cancel enqueued nothing.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void sameVersionOrServerDownGoesStraightOn() throws Exception {
        // A latest version of 1 shows no dialog and goes straight to the sign-in. Once the server
        // is stopped the check fails, and the app goes on in the same way.
        Server.setLatestVersion(1);
        startAllowed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Server.stop();
        startAllowed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
    }
}
