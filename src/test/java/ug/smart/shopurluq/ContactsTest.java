/*
 * Checks the contact list and the guide screens. Clicking a contact row opens a menu dialog whose
 * entries copy a field to the clipboard; the third entry also starts a QQ chat. The back key
 * returns to registration with the same user. For QQ, the test turns on Robolectric's activity
 * check and registers a browser for the web chat address, so the chat can only start as that web
 * intent. BuyAndUseBookActivity picks its bundled HTML page and title from the "BuyorUse" extra.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;
import ug.smart.auth.UserInfo;

/**
 * The contacts to pay through, and the bundled guides.
 */
public class ContactsTest extends AppTest {

    /**
     * Clicks the row with the same value as position and id and no view, then takes the latest
     * dialog as the row's menu.
     */
    static Dialog copyMenu(BankCardActivity screen, int row) {
        ((ListView) screen.findViewById(R.id.listViewBankCard)).performItemClick(null, row, row);
        return ShadowDialog.getLatestDialog();
    }

    static String clipboard(BankCardActivity screen) {
        // Reads through the older android.text.ClipboardManager and returns its text as a String.
        return ((ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void copyEachFieldAndOpenAQqChat() {
        UserInfo user = new Gson().fromJson("{\"openid\":\"o-contacts\"}", UserInfo.class);
        BankCardActivity screen = start(BankCardActivity.class, new Intent().putExtra("userInfo", user));
        ListView list = screen.findViewById(R.id.listViewBankCard);
        assertEquals(3, list.getAdapter().getCount());

        copyMenu(screen, 1).findViewById(R.id.tvCopyCardNum).performClick();
        assertEquals("demo_account_2", clipboard(screen));
        copyMenu(screen, 1).findViewById(R.id.tvCopyCardName).performClick();
        assertEquals("contact2@mail.example", clipboard(screen));

        // no QQ app: the chat opens on the web
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric starts only intents that resolve, so this browser
        // entry is what lets the web chat open.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String web = "http://wpa.qq.com/msgrd?v=3&uin=10000002&site=www.store.example&menu=yes";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        Dialog menu = copyMenu(screen, 1);
        menu.findViewById(R.id.tvCopyCardNumAndName).performClick();
        // The third entry copies the QQ number and then opens the web chat for that number.
        assertEquals("10000002", clipboard(screen));
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
        // Turns the check off again, so later starts in this test need no resolving activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals("o-contacts", ((UserInfo) back.getSerializableExtra("userInfo")).getOpenid());
        // Starting RegActivity with the returned intent shows that it accepts the user the intent
        // carries.
        start(RegActivity.class, back);
    }

    @Test
    public void buyAndUseGuides() {
        BuyAndUseBookActivity buy = start(BuyAndUseBookActivity.class, new Intent().putExtra("BuyorUse", "Buy"));
        assertEquals("file:///android_asset/setiwelish/index.html", shadowOf((WebView) buy.findViewById(R.id.buy_use_webview)).getLastLoadedUrl());
        assertEquals("سېتىۋېلىش قوللانمىسى", ((TextView) buy.findViewById(R.id.textContext)).getText().toString());
        // "Use" selects the other asset page.
        BuyAndUseBookActivity use = start(BuyAndUseBookActivity.class, new Intent().putExtra("BuyorUse", "Use"));
        assertEquals("file:///android_asset/ishlitish/index.html", shadowOf((WebView) use.findViewById(R.id.buy_use_webview)).getLastLoadedUrl());
    }
}
