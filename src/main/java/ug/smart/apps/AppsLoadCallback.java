/*
 * Handles the result of the app-list request the activity sends. On success it parses the JSON,
 * gives the activity's RecyclerView a vertical list layout and a new adapter, and attaches a row
 * click listener that holds the same parsed data. On failure it shows a fixed message through
 * MessageUtil. It writes straight into the activity's package-private fields, so it has to stay in
 * that package.
 */
package ug.smart.apps;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import org.xutils.common.Callback;

import ug.smart.shopurluq.R;

import util.MessageUtil;

public final class AppsLoadCallback implements Callback.CommonCallback<String> {
    public final MyAppsActivity activity;
    public AppsLoadCallback(MyAppsActivity activity) { this.activity = activity; }

    // receives the app list as a JSON string and shows it
    @Override public final void onSuccess(String result) {
        Gson parser = new Gson();
        // If the body is not valid JSON for AppsItem, Gson throws here and no list is set up.
        AppsItem item = parser.fromJson(result, AppsItem.class);
        activity.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity.getApplicationContext()));
        activity.mAdapter = new AppsAdapter(R.layout.myapps_item,item.getApps());
        activity.mRecyclerView.setAdapter(activity.mAdapter);
        activity.mAdapter.setAnimationEnable(true);
        activity.mAdapter.setOnItemClickListener(new ItemMenuListener(this, item));
    }
    @Override public final void onCancelled(Callback.CancelledException cancelledException) {

    }
    // request failed: show a connection error message
    @Override public final void onError(Throwable error, boolean isOnCallback) {MessageUtil.show(this.activity.getApplicationContext(), "\u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0649\u0646\u0649\u0634 \u0645\u06d5\u063a\u0644\u06c7\u067e \u0628\u0648\u0644\u062f\u0649.");}
    @Override public final void onFinished() {}
}
