/*
 * Click handler that simply finishes the RegActivity given at construction.
 */
package app.core;

import android.view.View;

import ug.smart.shopurluq.RegActivity;

public final class RegFinishListener implements View.OnClickListener {
    public final RegActivity activity;

    public RegFinishListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
