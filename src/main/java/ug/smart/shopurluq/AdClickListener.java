/*
 * Opens an ad's link through ACTION_VIEW, started from the host's activity. Each ad image gets its
 * own listener, which holds the parsed list and its own index.
 */
package ug.smart.shopurluq;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ug.smart.shopurluq.ad.AdItem;

public final class AdClickListener implements View.OnClickListener {
    public final int position;
    public final AdItem ad;
    public final AdLoaderThread.AdListCallback host;

    public AdClickListener(AdLoaderThread.AdListCallback owner, AdItem ad, int position) {
       this.host = owner;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The URL is looked up by index at click time, not when the listener is built.
        Uri uri = Uri.parse(ad.getAd().get(position).getLink_url());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        host.getActivity().startActivity(intent);
    }
}
