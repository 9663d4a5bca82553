package ug.smart.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import testing.AppTest;
import ug.smart.shopurluq.R;

/**
 * The agents of the region chosen in three spinners filled from the server's linkage data.
 */
public class AgentActivityTest extends AppTest {

    static String choose(AgentActivity screen, Spinner spinner, int position) throws InterruptedException {
        RecyclerView.Adapter before = screen.listViewAgent.getAdapter();
        spinner.setSelection(position);
        runUntil(() -> screen.listViewAgent.getAdapter() != before && screen.listViewAgent.getChildCount() > 0);
        StringBuilder shown = new StringBuilder();
        RecyclerView list = screen.listViewAgent;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.tv_shop)).getText()).append(row.findViewById(R.id.tv_not_found).getVisibility() == View.VISIBLE ? "!" : "").append(';');
        }
        return shown.toString();
    }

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
        runUntil(() -> screen.spinner_wlayet.getAdapter() != null);
        assertEquals("تاللاڭ;ئۈرۈمچى;قەشقەر;", items(screen.spinner_wlayet));

        assertEquals("Tengritagh Driving School;", choose(screen, screen.spinner_wlayet, 1));
        assertEquals("تاللاڭ;تەڭرىتاغ رايونى;سايباغ رايونى;", items(screen.spinner_sheherler));
        assertEquals("Nanmen Agency;Erdaoqiao Agency;", choose(screen, screen.spinner_sheherler, 1));
        // none in this part: the head company
        assertEquals("Sample Company!;", choose(screen, screen.spinner_yezilar, 1));

        screen.listViewAgent.getChildAt(0).findViewById(R.id.tv_location).performClick();
        double[] baidu = AgentAdapter.map_tx2bd(40.0, 80.0);
        assertEquals("http://api.map.baidu.com/geocoder?location=" + baidu[0] + "," + baidu[1]
                        + "&coord_type=bd09ll&output=html&src=webapp.baidu.openAPIdemo",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
