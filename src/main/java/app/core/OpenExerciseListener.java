/*
 * Click handler that starts ExerciseActivity from RegActivity with fixed extras; RegActivity stays
 * on the back stack.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import ug.smart.shopurluq.ExerciseActivity;
import ug.smart.shopurluq.RegActivity;

public final class OpenExerciseListener  implements View.OnClickListener {
    public final RegActivity activity;

    public OpenExerciseListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // car_type is a string extra and option an int extra, so the receiver must read option
        // with an int getter.
        intent.putExtra("car_type", "car");
        intent.putExtra("option", 3);
        intent.setClass(activity, ExerciseActivity.class);
        activity.startActivity(intent);
    }
}
