/*
 * Lets the user pick a province, then a city, then a county from three chained spinners, and lists
 * the agents for the latest pick. onCreate fetches the region tree once and fills the province
 * spinner. Each selection listener fills the next spinner from the chosen node's "s" children and
 * calls chk_wakaletchi with the node's "v". The Wlayetler, Sheherler and Yezilar arrays are shared
 * state. They map spinner position pos to array index pos - 1, because position 0 holds a
 * placeholder. chk_wakaletchi replaces the RecyclerView adapter on each successful reply.
 */
package ug.smart.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import ug.smart.shopurluq.R;

public class AgentActivity extends AppCompatActivity {
    /**
     * Fallback reply in the same shape as a real agent response. It holds one agent with uid
     * "10000", which AgentAdapter checks to show its not-found notice.
     */
    public String CompanyInfo = "{\"agent\":[{\"address\":\"Sample Street 1\",\"agent_lock\":\"0\",\"avatar\":\"0\",\"display\":\"1\",\"lat\":\"40.000000\",\"lng\":\"80.000000\",\"mobile\":\"0000-0000000\",\"store_name\":\"Sample Company\",\"truename\":\"Sample Agency\",\"uid\":\"10000\"}]}";
    public String NotFoundAgent = "كەچۈرۈڭ، سىز تاللىغان رايوندا ۋاكالەتچى يوق، باش شىركەت بىلەن ئالاقىلىشىڭ ياكى تىزىملىكتىن قايتا ۋىلايەت ياكى شەھەر تاللاڭ";
    public HttpManager httpUtils = x.http();
    public RecyclerView listViewAgent;
    public Spinner spinner_sheherler;
    public Spinner spinner_wlayet;
    public Spinner spinner_yezilar;
    /**
     * Region nodes from the linkage reply. Each node carries "n" (shown name), "v" (query value)
     * and "s" (child nodes).
     */
    public JSONArray Wlayetler;
    public JSONArray Sheherler;
    public JSONArray Yezilar;
    /** The agent query in flight, cancelled when a later selection sends another. */
    public Callback.Cancelable agentQuery;

    /**
     * Queries agents for one region value, the "v" of the selected item. On success the list gets
     * a fresh adapter. A query still in flight for an earlier selection is cancelled.
     */
    public void chk_wakaletchi(String orun) {
        // Only one agent query is tracked. Cancelling here stops a slower, older reply from
        // overwriting the list for a newer selection.
        if (agentQuery != null) {
            agentQuery.cancel();
        }
        RequestParams httpRequest = new RequestParams("https://api.sample-host.example/index.php", null, null, null);
        httpRequest.addParameter("m", "app");
        httpRequest.addParameter("v", "chk_wakaletchi");
        httpRequest.addParameter("orun", orun);
        // The returned handle is what the next call cancels.
        agentQuery = httpUtils.get(httpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws if err_code is absent. The catch then leaves result untouched,
                    // so Gson still parses the original reply.
                    int err_code = jsonObject.getInt("err_code");
                    // No agent for this region: fall back to the head company
                    if (err_code == -1)
                        result = CompanyInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new layout manager is set on every successful reply, along with a new adapter
                // below.
                listViewAgent.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                // The reply, or CompanyInfo on err_code -1, must have an "agent" array. Otherwise
                // getAgent returns null.
                final AgentItem wakaletchiItem = new Gson().fromJson(result, AgentItem.class);
                BaseQuickAdapter<AgentItem.AgentEntity, BaseViewHolder> adapter = new AgentAdapter(AgentActivity.this, R.layout.agent_item, wakaletchiItem.getAgent());
                adapter.setAdapterAnimation(new ScaleBounceAnimation());
                listViewAgent.setAdapter(adapter);
            }

            // Failures and cancellations are ignored, so the list keeps whatever it last showed.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);

        spinner_wlayet = (Spinner)findViewById(R.id.spinner_wlayet);
        spinner_sheherler = (Spinner)findViewById(R.id.spinner_sheherler);
        spinner_yezilar = (Spinner)findViewById(R.id.spinner_yezilar);

        listViewAgent = (RecyclerView)findViewById(R.id.listview_agent);

        // The listeners depend on the arrays filled by the replies. Until a spinner has an adapter
        // it cannot fire a real selection.
        spinner_wlayet.setOnItemSelectedListener(new WlayetSelectedListener());

        spinner_sheherler.setOnItemSelectedListener(new SheherSelectedListener());

        spinner_yezilar.setOnItemSelectedListener(new YezilarSelectedListener());

        // Requests the region tree; the parameters are passed to the server as given.
        RequestParams httpRequest = new RequestParams("https://api.sample-host.example/index.php", null, null, null);
        httpRequest.addParameter("m", "linkage");
        httpRequest.addParameter("f", "json");
        httpRequest.addParameter("returnid", "1");
        httpRequest.addParameter("linkageid", "6");
        // Initialises xUtils with the application before this request is built on x.http().
        x.Ext.init(getApplication());
        HttpManager apiService = x.http();
        apiService.get(httpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply is an array whose first element's "s" holds the provinces. A
                    // different shape throws JSONException, which is caught, and the spinner stays
                    // empty.
                    JSONArray jsonData = new JSONArray(result);
                    JSONObject jsonObject = jsonData.getJSONObject(0);
                    Wlayetler = jsonObject.getJSONArray("s");
                    // One extra slot for the placeholder at index 0. For example, 3 provinces give
                    // 4 entries, and spinner position 2 maps to Wlayetler[1].
                    String[] wlayetName = new String[Wlayetler.length() + 1];
                    wlayetName[0] = "تاللاڭ";
                    for(int i = 1; i <= Wlayetler.length();++i) {
                        JSONObject wlayetler2 = Wlayetler.getJSONObject(i - 1);
                        wlayetName[i] = wlayetler2.getString("n");
                    }
                    // The same layout is used for the closed view and the dropdown rows.
                    ArrayAdapter adapterwlayetSpinner = new ArrayAdapter(AgentActivity.this, R.layout.wrong_item, wlayetName);
                    adapterwlayetSpinner.setDropDownViewResource(R.layout.wrong_item);
                    spinner_wlayet.setAdapter(adapterwlayetSpinner);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Handles a province choice. It stores that province's cities, queries agents for it, and
     * refills the city spinner.
     */
    public final class WlayetSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            // Position 0 is the placeholder, with no node behind it.
            if(pos == 0) return;
            try {
                // Sheherler must be set before the city spinner gets its adapter, because the city
                // listener indexes into it.
                Sheherler = Wlayetler.getJSONObject(pos - 1).getJSONArray("s");
                JSONObject wlayetNonObject = Wlayetler.getJSONObject(pos - 1);
                String name = wlayetNonObject.getString("v");
                // The query starts before the city list is built. A later city or county choice
                // cancels it if it is still running.
                chk_wakaletchi(name);
                String[] sheherName = new String[Sheherler.length() + 1];
                sheherName[0] = "تاللاڭ";
                for(int j = 1;j <= Sheherler.length();++j) {
                    JSONObject sheherler2 = Sheherler.getJSONObject(j - 1);
                    sheherName[j] = sheherler2.getString("n");
                }
                ArrayAdapter adapterSheherSpinner = new ArrayAdapter(AgentActivity.this, R.layout.wrong_item, sheherName);
                // Unlike the province spinner, no dropdown layout is set here, so the adapter's
                // default is used.
                spinner_sheherler.setAdapter(adapterSheherSpinner);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Handles a city choice. Like the province listener, it stores the counties in Yezilar,
     * queries agents for the city, and refills the county spinner.
     */
    public final class SheherSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            // Ignores the placeholder at position 0.
            if(pos == 0) return;
            try {
                Yezilar = Sheherler.getJSONObject(pos - 1).getJSONArray("s");
                JSONObject sheherNonObject = Sheherler.getJSONObject(pos - 1);
                String name = sheherNonObject.getString("v");
                chk_wakaletchi(name);
                String[] yezilarName = new String[Yezilar.length() + 1];
                yezilarName[0] = "تاللاڭ";
                for(int j = 1;j <= Yezilar.length();++j) {
                    JSONObject yezilar2 = Yezilar.getJSONObject(j - 1);
                    yezilarName[j] = yezilar2.getString("n");
                }
                ArrayAdapter adapterYezilarSpinner = new ArrayAdapter(AgentActivity.this, R.layout.wrong_item, yezilarName);
                spinner_yezilar.setAdapter(adapterYezilarSpinner);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * County is the last level, so a choice only triggers an agent query.
     */
    public final class YezilarSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            // Ignores the placeholder at position 0.
            if(pos == 0) return;
            try {
                JSONObject yezilarNonObject = Yezilar.getJSONObject(pos - 1);
                String name = yezilarNonObject.getString("v");
                chk_wakaletchi(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
