/*
 * Click handler that opens BuyAndUseBookActivity in its "Buy" form, keeping RegActivity open
 * underneath.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import ug.smart.shopurluq.BuyAndUseBookActivity;
import ug.smart.shopurluq.RegActivity;

public final class OpenBuyBookListener implements View.OnClickListener {
    public final RegActivity activity;

    public OpenBuyBookListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, BuyAndUseBookActivity.class);
        // The target receives the string "Buy" under the "BuyorUse" key; it must match exactly.
        intent.putExtra("BuyorUse", "Buy");
        activity.startActivity(intent);
    }
}
