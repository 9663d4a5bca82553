package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/**
 * The settings screen saves what practice and the exam read.
 */
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SettingsTest extends AppTest {

    static ExerciseActivity practice() {
        return start(ExerciseActivity.class, new Intent().putExtra("car_type", "car").putExtra("option", 1));
    }

    @Test
    public void savedSettingsAreRestoredAndHonoured() {
        practice();
        OptionActivity options = start(OptionActivity.class, new Intent());
        // the first start's defaults
        assertTrue(options.c1.isChecked());
        assertTrue(options.chk_num.isChecked());
        assertTrue(options.chk_sd.isChecked());

        options.c1.setChecked(false);
        options.chk_num.setChecked(false);
        options.chk_option5.setChecked(true);
        options.tb1.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, options.tb1.centerX + 2 * options.tb1.stepWidth, 80, 0));
        options.b1.performClick();
        assertEquals("ساقلاندى ", ShadowToast.getTextOfLatestToast());
        assertTrue(options.isFinishing());

        SharedPreferences saved = options.getSharedPreferences("SaveSetting", 0);
        assertFalse(saved.getBoolean("config_autocheck", true));
        assertFalse(saved.getBoolean("config_auto2next", true));
        assertTrue(saved.getBoolean("config_auto2addwrongset", false));
        assertTrue(saved.getBoolean("config_autotts", false));
        assertEquals(20, saved.getInt("config_textsize2", 0));

        // the vehicle screen's defaults leave them as saved
        start(SelectActivity.class, new Intent());
        OptionActivity again = start(OptionActivity.class, new Intent());
        assertFalse(again.c1.isChecked());
        assertFalse(again.chk_num.isChecked());
        assertEquals(2, again.tb1.getRating());

        // practice: no check on picking, and a right answer stays on its question
        saved.edit().putBoolean("config_autotts", false).commit();
        practice();
        assertFalse(ExerciseActivity.autoCheck);
        ExerciseActivity.optionRadioA.setChecked(true);
        assertEquals("", ExerciseActivity.promptText.getText().toString());
        ExerciseActivity.checkButton.performClick();
        assertEquals(0, ExerciseActivity.currentIndex);
        assertEquals(20f, ExerciseActivity.optionRadioA.getTextSize() / ExerciseActivity.optionRadioA.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void returnKeepsTheStoredSettings() {
        OptionActivity options = start(OptionActivity.class, new Intent());
        options.c2.setChecked(true);
        options.b2.performClick();
        assertFalse(options.getSharedPreferences("SaveSetting", 0).getBoolean("config_SOUND", false));
    }
}
