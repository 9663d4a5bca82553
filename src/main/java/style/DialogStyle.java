package style;

import app.ui.ConfirmListener;

import ug.smart.shopurluq.home.HomeActivity;

/**
 * Answer of the home screen's exit dialog: yes closes the home screen, no keeps it.
 */
public final class DialogStyle implements ConfirmListener {
    public final HomeActivity activity;

    public DialogStyle(HomeActivity activity) {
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
