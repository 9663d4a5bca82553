/*
 * Click handler that only hides the given Dialog rather than dismissing it, so the same instance
 * can be shown again later.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

public final class DialogHideListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogHideListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.hide();
    }
}
