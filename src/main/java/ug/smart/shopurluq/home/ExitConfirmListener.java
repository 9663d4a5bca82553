/*
 * Confirming finishes the HomeActivity given to the constructor; cancelling does nothing and
 * leaves the screen as it was.
 */
package ug.smart.shopurluq.home;

import app.ui.ConfirmListener;

/**
 * Answer of the home screen's exit dialog: yes closes the home screen, no keeps it.
 */
public final class ExitConfirmListener implements ConfirmListener {
    public final HomeActivity activity;

    public ExitConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
