package ug.smart.shopurluq;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the dialog instead of dismissing it, so it can be shown again.
 */
public final class DialogDismissListener implements View.OnClickListener{

    public final Dialog dialog;
    public DialogDismissListener(Dialog dialog){
        this.dialog=dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.hide();
    }
}
