/*
 * Exercises the agent screen's three chained region spinners. Each choice starts a query whose
 * answer fills the next spinner and the agent list, and the test reads the list's rows as text. It
 * also checks that tapping a row's location opens a map link built from converted coordinates.
 */
package ug.smart.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import testing.AppTest;
import ug.smart.shopurluq.R;

/**
 * The agents of the region chosen in three spinners filled from the server's linkage data.
 */
public class AgentActivityTest extends AppTest {

    /**
     * Chooses an item and reads the list once the choice's answers have landed: the spinner laid
     * out (which tells its listener the choice again, a second query) and the end of the last
     * query handed to the screen on the main thread, after its answer (xUtils' own flag for that).
     */
    static String choose(AgentActivity screen, Spinner spinner, int position) throws Exception {
        spinner.setSelection(position);
        // The flag is private to the query object's class, so it is read by reflection.
        Field ended = screen.agentQuery.getClass().getDeclaredField("callOnFinished");
        ended.setAccessible(true);
        runUntil(() -> {
            try {
                // All three must hold: the spinner's layout is finished, so its repeated selection
                // has fired; the last query has ended; and the list has rows.
                return !spinner.isLayoutRequested() && ended.getBoolean(screen.agentQuery) && screen.listViewAgent.getChildCount() > 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        StringBuilder shown = new StringBuilder();
        RecyclerView list = screen.listViewAgent;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row reads as its shop name, then "!" when the not-found marker is visible, then
            // ";".
            shown.append(((TextView) row.findViewById(R.id.tv_shop)).getText()).append(row.findViewById(R.id.tv_not_found).getVisibility() == View.VISIBLE ? "!" : "").append(';');
        }
        return shown.toString();
    }

    /**
     * Lists every adapter item followed by ";", the prompt included.
     */
    static String items(Spinner spinner) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.append(spinner.getAdapter().getItem(i)).append(';');
        }
        return items.toString();
    }

    @Test
    public void agentsOfTheChosenRegion() throws Exception {
        AgentActivity screen = start(AgentActivity.class, new Intent());
        // The first spinner is only filled once the server's linkage data arrives.
        runUntil(() -> screen.spinner_wlayet.getAdapter() != null);
        // Position 0 is the prompt, so real regions start at position 1.
        assertEquals("تاللاڭ;ئۈرۈمچى;قەشقەر;", items(screen.spinner_wlayet));

        assertEquals("Tengritagh Driving School;", choose(screen, screen.spinner_wlayet, 1));
        assertEquals("تاللاڭ;تەڭرىتاغ رايونى;سايباغ رايونى;", items(screen.spinner_sheherler));
        assertEquals("Nanmen Agency;Erdaoqiao Agency;", choose(screen, screen.spinner_sheherler, 1));
        // none in this part: the head company
        assertEquals("Sample Company!;", choose(screen, screen.spinner_yezilar, 1));

        screen.listViewAgent.getChildAt(0).findViewById(R.id.tv_location).performClick();
        // The expected URL uses the same conversion the adapter applies, so only the URL's form is
        // checked here, not the converted numbers.
        double[] baidu = AgentAdapter.map_tx2bd(40.0, 80.0);
        assertEquals("http://api.map.baidu.com/geocoder?location=" + baidu[0] + "," + baidu[1]
                        + "&coord_type=bd09ll&output=html&src=webapp.baidu.openAPIdemo",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
