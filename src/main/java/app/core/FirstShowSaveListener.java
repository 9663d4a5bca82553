/*
 * Click handler for the first-show dialog that saves the checkbox state as a preference, then
 * dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import ug.smart.shopurluq.ExerciseActivity;

public final class FirstShowSaveListener implements View.OnClickListener {
    public final ExerciseActivity activity;
    public final CheckBox checkBox;
    public final Dialog dialog;

    public FirstShowSaveListener(ExerciseActivity activity, CheckBox checkBox,
                          Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // "SaveSetting" is the same preferences file that FontHelper.getTextSize reads.
        SharedPreferences configSettings = activity.getSharedPreferences("SaveSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = configSettings.edit();
        // Readers must use this exact key spelling, "Frist_show", or they will get their own
        // default instead of the saved value.
        editor.putBoolean("Frist_show", this.checkBox.isChecked());
        // commit writes synchronously, so the value is saved before the dialog is dismissed.
        editor.commit();
        dialog.dismiss();
    }
}
