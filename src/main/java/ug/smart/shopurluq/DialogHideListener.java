/*
 * hide keeps the dialog object intact, so calling show on it later brings it back as it was.
 */
package ug.smart.shopurluq;

import android.app.Dialog;
import android.view.View;

/**
 * On click, hides the dialog it was given; it does not dismiss it.
 */
public final class DialogHideListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogHideListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
