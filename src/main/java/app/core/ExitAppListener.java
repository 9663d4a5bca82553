/*
 * Click handler that shuts down the app from RegActivity: it finishes the activity, then kills the
 * whole process.
 */
package app.core;

import android.os.Process;
import android.view.View;

import ug.smart.shopurluq.RegActivity;

public final class ExitAppListener implements View.OnClickListener {
    public final RegActivity activity;

    public ExitAppListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        // Killing the current process ends every activity and component in it, not just
        // RegActivity.
        Process.killProcess(Process.myPid());
    }
}
