/*
 * Shows the app list screen. onCreate inflates the layout, finds the RecyclerView and initialises
 * xUtils, then sends an asynchronous GET request whose callback fills the list once the response
 * arrives.
 */
package ug.smart.apps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

import ug.smart.shopurluq.R;

public class MyAppsActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    BaseQuickAdapter mAdapter = null;
    public AppsItem appsItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myappss);
        mRecyclerView = findViewById(R.id.rv);
        // xUtils must be initialised before x.http() is called. Until the callback runs, the
        // RecyclerView has no adapter.
        x.Ext.init(getApplication());
        HttpManager httpClient = x.http();
        RequestParams httpRequest = new RequestParams("https://www.appportal.example/index.php",null, null, null);
        httpRequest.addParameter("m", "app");
        httpRequest.addParameter("v", "get_apps_list");
        httpClient.get(httpRequest, new AppsLoadCallback(this));
    }
}
