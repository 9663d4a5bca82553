/*
 * Checks that the app-list screen shows the server's apps and that each row's menu opens, shares
 * or shows details. The menu helper taps a row, picks an item from the dialog that appears and
 * returns the intent that choice started.
 */
package ug.smart.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.Server;
import ug.smart.shopurluq.R;

/**
 * The recommended apps the server lists, each to open, share or look at.
 */
public class MyAppsActivityTest extends AppTest {

    /**
     * Taps the row, then clicks the menu's item at position `which` and gives the start a moment
     * on the looper before reading the next started intent.
     */
    static Intent menu(MyAppsActivity screen, int row, int which) throws InterruptedException {
        screen.mRecyclerView.getChildAt(row).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, which, which);
        run(50);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appsAreListedAndTheirMenuOpensSharesOrShowsDetails() throws Exception {
        MyAppsActivity screen = start(MyAppsActivity.class, new Intent());
        runUntil(() -> screen.mAdapter != null);
        // The adapter appears before its rows are laid out, so the looper runs a little longer.
        run(50);
        assertEquals(2, screen.mRecyclerView.getAdapter().getItemCount());
        View first = screen.mRecyclerView.getChildAt(0);
        assertEquals("Uyghur Dictionary", ((TextView) first.findViewById(R.id.myapps_item_name)).getText().toString());
        // Version and size appear in one field, separated by two spaces.
        assertEquals("2.3  8.1 MB", ((TextView) first.findViewById(R.id.myapps_item_version_and_size)).getText().toString());
        runUntilLoaded((ImageView) first.findViewById(R.id.myapps_item_icon));

        // Item 0 opens the download link.
        assertEquals("https://www.quiz-server.example/files/dictionary.apk", menu(screen, 0, 0).getDataString());
        // Item 1 starts a wrapper intent whose EXTRA_INTENT holds the share, with the name and
        // link on separate lines.
        Intent share = menu(screen, 1, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Driving Signs\nhttps://www.quiz-server.example/files/signs.apk", share.getStringExtra(Intent.EXTRA_TEXT));
        // Item 2 opens the app's details page.
        assertEquals("https://www.appportal.example/app/signs", menu(screen, 1, 2).getDataString());
    }

    @Test
    public void serverDownSaysTheConnectionFailed() throws Exception {
        // With the server stopped, the request fails and the screen reports it in a toast.
        Server.stop();
        start(MyAppsActivity.class, new Intent());
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("تورغا ئۇلىنىش مەغلۇپ بولدى.", ShadowToast.getTextOfLatestToast());
    }
}
