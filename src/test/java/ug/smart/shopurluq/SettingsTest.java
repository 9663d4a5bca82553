/*
 * Checks that OptionActivity saves its switches and font size to the SaveSetting preferences and
 * that practice follows them. The first test opens practice before the options, changes and saves
 * the settings, and reads the stored keys. It then opens SelectActivity and the options again to
 * show that nothing was reset, and ends by practising with auto-check and auto-next off. The fixed
 * screen qualifier gives a known density for the slider touch and the text-size check.
 */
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
        assertTrue(options.chk_autocheck.isChecked());
        assertTrue(options.chk_auto2next.isChecked());
        assertTrue(options.chk_auto2addWAset.isChecked());

        options.chk_autocheck.setChecked(false);
        options.chk_auto2next.setChecked(false);
        options.chk_autotts.setChecked(true);
        // A touch two step widths right of the slider's centre selects rating 2. That rating is
        // saved as text size 20 and read back as rating 2 below.
        options.fontSliderBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, options.fontSliderBar.centerX + 2 * options.fontSliderBar.stepWidth, 80, 0));
        options.btn_savesetting.performClick();
        assertEquals("ساقلاندى ", ShadowToast.getTextOfLatestToast());
        assertTrue(options.isFinishing());

        SharedPreferences saved = options.getSharedPreferences("SaveSetting", 0);
        assertFalse(saved.getBoolean("config_autocheck", true));
        assertFalse(saved.getBoolean("config_auto2next", true));
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the assertion.
        assertTrue(saved.getBoolean("config_auto2addwrongset", false));
        assertTrue(saved.getBoolean("config_autotts", false));
        assertEquals(20, saved.getInt("config_textsize2", 0));

        // the vehicle screen's defaults leave them as saved
        start(SelectActivity.class, new Intent());
        OptionActivity again = start(OptionActivity.class, new Intent());
        assertFalse(again.chk_autocheck.isChecked());
        assertFalse(again.chk_auto2next.isChecked());
        assertEquals(2, again.fontSliderBar.getRating());

        // practice: no check on picking, and a right answer stays on its question
        saved.edit().putBoolean("config_autotts", false).commit();
        practice();
        assertFalse(ExerciseActivity.autoCheck);
        ExerciseActivity.optionRadioA.setChecked(true);
        // With auto-check off, picking A shows no feedback. The check button then checks the
        // answer, but with auto-next off the index stays at 0.
        assertEquals("", ExerciseActivity.promptText.getText().toString());
        ExerciseActivity.checkButton.performClick();
        assertEquals(0, ExerciseActivity.currentIndex);
        // The text size in pixels divided by scaledDensity gives the saved 20 sp, within 0.01.
        assertEquals(20f, ExerciseActivity.optionRadioA.getTextSize() / ExerciseActivity.optionRadioA.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void returnKeepsTheStoredSettings() {
        OptionActivity options = start(OptionActivity.class, new Intent());
        options.chk_sound.setChecked(true);
        options.btn_return.performClick();
        // Return leaves without saving, so the ticked sound box is not stored and the default
        // false comes back.
        assertFalse(options.getSharedPreferences("SaveSetting", 0).getBoolean("config_SOUND", false));
    }
}
