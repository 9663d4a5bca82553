/*
 * Checks the Splash start screen. It covers the refusal when an HTTP proxy is set, the outcomes of
 * the permission request, the update check followed by the WeChat sign-in request, and the version
 * shown on Splash and AboutActivity. Permission answers are delivered by calling
 * onRequestPermissionsResult on the fragment that Splash adds under its own class name, using the
 * request code held in that fragment's arguments. The WeChat shadow records what the app sends,
 * and Server sets the version the update check sees.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.Server;
import testing.WeChat;

/**
 * The start screen, its refusal behind a proxy, the permission request and its
 * outcomes, the update check and the WeChat sign-in request; the version it shows.
 */
@Config(shadows = WeChat.class)
public class StartTest extends AppTest {
    /**
     * answer passes its results in this order, so the third result belongs to READ_PHONE_STATE.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    static final String ASK_SETTINGS = "ئەپنىڭ نورمال ئىشلىشى ئۈچۈن تۆۋەنىكى ھوقۇقلارنى بېرىڭ";

    /**
     * Hands the results for the three permissions straight to the request fragment, as the system
     * does once the user answers.
     */
    static void answer(Splash splash, int... results) {
        Fragment request = splash.getFragmentManager().findFragmentByTag(Splash.class.getName());
        request.onRequestPermissionsResult(request.getArguments().getInt("request_code"), PERMISSIONS, results);
    }

    /** The screen opened after the permission request, if any. */
    static String settingsOpened() {
        // Drains the started activities, skips the permission request's own intents, and returns
        // the action of the first other intent. It returns null when no other activity was
        // started.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next == null ? null : next.getAction();
    }

    @Test
    public void signInIsRequestedFromWeChatAfterTheChecks() throws Exception {
        WeChat.reset();
        WeChat.installed = true;
        // A latest version of 1 shows no update dialog, so the start goes straight on to the
        // sign-in.
        Server.setLatestVersion(1);
        Splash splash = UpdateTest.startAllowed();
        assertEquals("2024", splash.txtYear.getText().toString());
        assertEquals(AboutActivity.getVersionName(splash), ((TextView) splash.findViewById(R.id.textViewVer)).getText().toString());
        // The first message sent to WeChat is an auth request with the snsapi_userinfo scope, and
        // Splash finishes after sending it.
        SendAuth.Req req = (SendAuth.Req) WeChat.sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertTrue(splash.isFinishing());
        // the build is not debuggable, so there is no way round the sign-in
        assertEquals(0, splash.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    @Test
    public void refusedBehindAProxy() {
        // With the JVM proxy properties set, the screen shows a toast, adds no permission fragment
        // and creates no update manager. The finally block clears the properties so later tests
        // see no proxy.
        System.setProperty("http.proxyHost", "10.0.0.1");
        System.setProperty("http.proxyPort", "8080");
        try {
            Splash splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
            assertEquals("不允许代理", ShadowToast.getTextOfLatestToast());
            assertNull(splash.getFragmentManager().findFragmentByTag(Splash.class.getName()));
            assertNull(splash.updateManager);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void permissionOutcomes() {
        int denied = PackageManager.PERMISSION_DENIED;
        // denied once: a message, and the app does not go on
        for (String permission : PERMISSIONS) {
            // With the rationale flag true for every permission, the denials count as a plain
            // refusal: a toast, no settings screen and no update check.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Splash splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        answer(splash, denied, denied, denied);
        assertEquals("ھوقۇق بېرىش مەغلۇپ بولدى ئەپ چېكىنىپ كېتىدۇ", ShadowToast.getTextOfLatestToast());
        assertNull(settingsOpened());
        assertNull(splash.updateManager);

        // some granted: the settings screen to grant the rest
        splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        // 0 is PERMISSION_GRANTED. With one of the three permissions denied, the app sends the
        // user to its details page in the system settings.
        answer(splash, 0, 0, denied);
        assertEquals(ASK_SETTINGS, ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsOpened());

        // never ask again: the settings screen too
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[2], false);
        splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        ShadowToast.reset();
        answer(splash, denied, denied, denied);
        assertEquals(ASK_SETTINGS, ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsOpened());
        assertNull(splash.updateManager);
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        // AboutActivity shows the build's version name, 1.0.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.textViewVer)).getText().toString());
    }
}
