/*
 * Click handler that dismisses the Dialog given at construction; the clicked view v is ignored, so
 * any view can share it.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
