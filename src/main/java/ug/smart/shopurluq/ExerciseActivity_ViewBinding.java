/*
 * Binds ExerciseActivity's proTextView to the pro_text view as a TextViewJustify; Butter Knife's
 * lookup fails if it is missing or of another type. unbind() does nothing.
 */
package ug.smart.shopurluq;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ug.smart.widgets.TextViewJustify;

public class ExerciseActivity_ViewBinding implements Unbinder {
    @UiThread
    public ExerciseActivity_ViewBinding(ExerciseActivity target, View view) {

        target.proTextView=Utils.findRequiredViewAsType(view,R.id.pro_text, "field 'proTextView'",TextViewJustify.class);
    }

    @Override
    public void unbind() {
    }

}
