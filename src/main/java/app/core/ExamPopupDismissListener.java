/*
 * Click handler that closes the popup window currently held by an ExamActivity, read from the
 * activity at click time rather than captured at construction.
 */
package app.core;

import android.view.View;

import ug.smart.shopurluq.ExamActivity;

public final class ExamPopupDismissListener implements View.OnClickListener {
    public final ExamActivity activity;//context  Activity

    public ExamPopupDismissListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When popupWindow is null, the click does nothing instead of throwing.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
