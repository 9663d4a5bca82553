/*
 * Click handler for a jump dialog: it reads a 1-based question number, moves ExerciseActivity's
 * shared static position there and shows that question.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import ug.smart.shopurluq.ExerciseActivity;
import util.MessageUtil;

public final class QuestionJumpListener implements
        View.OnClickListener {
    public final ExerciseActivity activity;
    public final EditText answerInput;
    public final Dialog dialog;

    public QuestionJumpListener(ExerciseActivity activity, EditText answerInput, Dialog dialog) {
        this.activity = activity;
        this.answerInput = answerInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Non-numeric or empty input throws here, so the catch shows the error and the dialog
            // stays open.
            int index = Integer.parseInt(answerInput.getText().toString());
            Context applicationContext = activity.getApplicationContext();
            // Input is 1-based; e.g. with questionCount 100, input 1 sets currentIndex 0 and input
            // 100 sets 99, while 0 or 101 show the error.
            if (index > 0 && index <= ExerciseActivity.questionCount) {
                ExerciseActivity.currentIndex = index - 1;
                activity.showQuestion(applicationContext);
            } else {
                MessageUtil.show(activity.getApplicationContext(),
                        "بۇ سوئال مەۋجۇت ئەمەس");
            }
            // Reached for both valid and out-of-range numbers; hide keeps the dialog for reuse.
            dialog.hide();
        } catch (NumberFormatException exception) {
            MessageUtil.show(activity.getApplicationContext(),
                    "بۇ سوئال مەۋجۇت ئەمەس");
        }
    }
}
