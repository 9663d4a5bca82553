/*
 * Click handler that closes the popup window currently held by an ExerciseActivity; the field is
 * read on each click, so a replaced popup is handled too.
 */
package app.core;

import android.view.View;

import ug.smart.shopurluq.ExerciseActivity;

public final class ExercisePopupDismissListener implements View.OnClickListener {
    public final ExerciseActivity activity;//context  Activity

    public ExercisePopupDismissListener(ExerciseActivity activity) {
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
