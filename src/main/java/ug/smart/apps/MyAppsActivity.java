package ug.smart.apps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import h5.b_2;

import l4.d_2;

import ug.smart.shopurluq.R;

import v4.f_2;

/**
 * The list is filled only when the request's callback runs, so mAdapter and the layout manager
 * stay unset until then.
 */
public class MyAppsActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    BaseQuickAdapter mAdapter = null;
    public AppsItem appsItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myappss);
        mRecyclerView = findViewById(R.id.rv);
        d_2.a_2.a(getApplication());
        b_2 httpClient = new b_2();
        // The m and v parameters are added before sending, and the callback parses the response as
        // an AppsItem.
        f_2 httpRequest = new f_2("https://www.appportal.example/index.php",null, null, null);
        httpRequest.a("m", "app");
        httpRequest.a("v", "get_apps_list");
        httpClient.a(httpRequest, new AppsLoadCallback(this));
    }
}
