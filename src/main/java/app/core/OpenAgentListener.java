/*
 * Click handler that starts AgentActivity from RegActivity with no extras; RegActivity is not
 * finished, so Back returns to it.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import ug.smart.agent.AgentActivity;
import ug.smart.shopurluq.RegActivity;

public final class OpenAgentListener implements View.OnClickListener {
    public final RegActivity activity;

    public OpenAgentListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, AgentActivity.class));
    }
}
