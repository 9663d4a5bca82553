/*
 * Submits the answer through ExerciseActivity's check button as soon as a radio option is picked,
 * but only when autoCheck is on.
 */
package ug.smart.shopurluq;

import android.widget.RadioGroup;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener
{
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1)
	{
		if (ExerciseActivity.autoCheck)
		{
			if (ExerciseActivity.optionRadioA.isChecked()||ExerciseActivity.optionRadioB.isChecked()||ExerciseActivity.optionRadioC.isChecked()||ExerciseActivity.optionRadioD.isChecked())
			{
				ExerciseActivity.checkButton.performClick();
			}
		}
	}
}
