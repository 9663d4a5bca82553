/*
 * Opens an action menu when a row of the app list is tapped. The dialog's items come from a
 * string-array resource, shown through a custom item layout. The chosen index picks the action on
 * the tapped app: 0 opens its download URL, 1 shares its name and URL through the system chooser,
 * and 2 opens its details URL. The app is looked up by row position in the parsed data's list,
 * which must be the same list the adapter shows.
 */
package ug.smart.apps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import ug.smart.shopurluq.R;

public final class ItemMenuListener implements OnItemClickListener {
    public final AppsLoadCallback loadCallback;
    public final AppsItem appsItem;

    public ItemMenuListener(AppsLoadCallback loadCallback, AppsItem appsItem) {
        this.loadCallback = loadCallback;
        this.appsItem = appsItem;
    }
    @Override public final void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The order of entries in this array must match the indices handled in the click listener
        // below.
        String[] stem = loadCallback.activity.getResources().getStringArray(R.array.myapps);
        AlertDialog.Builder menu = new AlertDialog.Builder(loadCallback.activity);
        ArrayAdapter arrayAdapter = new ArrayAdapter(loadCallback.activity,R.layout.wrong_item,R.id.ItemText,stem);
        DialogInterface.OnClickListener onMenuClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Any index other than 0, 1 or 2 does nothing, for example a fourth item added to
                // the resource array.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(appsItem.getApps().get(position).getDetails_url());
                            intent.setData(uri);
                            loadCallback.activity.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "www.appmarket.example");
                        // The shared text is the app name and its download URL, on two lines.
                        intent.putExtra(Intent.EXTRA_TEXT, appsItem.getApps().get(position).getApp_name()+"\n"+appsItem.getApps().get(position).getApp_url());
                        loadCallback.activity.startActivity(Intent.createChooser(intent, "\u06be\u06d5\u0645\u0628\u06d5\u06be\u0631\u0644\u06d5\u0634"));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(appsItem.getApps().get(position).getApp_url());
                    intent.setData(uri);
                    loadCallback.activity.startActivity(intent);
                }
            }
        };
        menu.setAdapter(arrayAdapter, onMenuClickListener);
        menu.create().show();
    }
}
