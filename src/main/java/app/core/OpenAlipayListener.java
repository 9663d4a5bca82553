/*
 * Click handler that opens AlipayActivity for the current user and then closes RegActivity.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import ug.smart.shopurluq.AlipayActivity;
import ug.smart.shopurluq.RegActivity;

public final class OpenAlipayListener implements View.OnClickListener {
    public final RegActivity activity;

    public OpenAlipayListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent().setClass(activity, AlipayActivity.class);
        // The receiver reads the user under the "userInfo" key.
        intent.putExtra("userInfo", activity.userInfo);
        activity.startActivity(intent);
        // Called after startActivity, so RegActivity is removed from the back stack.
        activity.finish();
    }
}
