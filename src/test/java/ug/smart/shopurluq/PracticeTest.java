/*
 * Drives the practice screen under Robolectric: it opens the screen from the home grid or directly
 * with a car_type and an option mode, answers single and multiple choice questions, moves by
 * buttons, swipes, the jump grid and the number search, and opens tips, explanations, pictures and
 * video. ExerciseActivity keeps its state in static fields such as mode, currentIndex,
 * questionCount, optionType and the option views, so the tests read and set those directly.
 * Setting currentIndex by hand takes effect only after showQuestion is called. The helpers
 * practice, prompt and count are shared by the tests, and count reads the same database the screen
 * writes wrong answers to.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.core.DatabaseHelper;
import app.ui.ConfirmDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.SqlLog;
import ug.smart.shopurluq.home.HomeActivity;

/**
 * Practice in order and at random, as opened from the home screen's question-type grid.
 */
public class PracticeTest extends AppTest {
    /**
     * Text of the first question in the car set. The screen shows it numbered and wrapped in
     * U+200F right-to-left marks, as the first test builds the expected string.
     */
    static final String FIRST = "قىزىل چىراغ يانغاندا توختاش كېرەك.";

    /**
     * Opens the practice screen directly on the car question set. The tests use mode 1 for
     * in-order practice and mode 2 for random order.
     */
    static ExerciseActivity practice(int mode) {
        return start(ExerciseActivity.class, new Intent().putExtra("car_type", "car").putExtra("option", mode));
    }

    /**
     * Feedback line under the options. After a wrong answer it holds the prompt_wrong string
     * followed by the right letters.
     */
    static String prompt() {
        return ExerciseActivity.promptText.getText().toString();
    }

    /**
     * Returns the first column of the first row, for queries such as count(*). Try-with-resources
     * closes the cursor even when a later assertion fails. A query that returned no row would make
     * getInt throw, but count(*) always returns one row.
     */
    static int count(String sql) {
        try (Cursor cursor = DatabaseHelper.database.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void practiceInOrderFromHome() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Item 0 of the question-type grid opens in-order practice, which the mode assertion below
        // confirms.
        home.gridViewSoalTuri.performItemClick(null, 0, 0);
        ExerciseActivity screen = next(home);

        assertEquals(1, ExerciseActivity.mode);
        // The car set has 19 questions, so the progress text reads currentIndex + 1 over 19.
        assertEquals("1/19", ExerciseActivity.progressText.getText().toString());
        assertEquals("1.\u200F" + FIRST + "\u200F", screen.proTextView.getText().toString());
        // a wrong pick is checked at once, shows the right letter and goes to the wrong-answer set
        ExerciseActivity.optionRadioB.setChecked(true);
        assertEquals(screen.getString(R.string.prompt_wrong) + "A", prompt());
        // Exactly one row: the wrong pick stored question 1 of the car set once in the
        // wrong-answer table.
        assertEquals(1, count("select count(*) from t_fallible_question where car_type='car' and question_id=1"));
        // the right pick moves on
        ExerciseActivity.optionRadioA.setChecked(true);
        // currentIndex is zero-based, so index 1 is the second question, shown as 2/19.
        assertEquals(1, ExerciseActivity.currentIndex);
        assertEquals("2/19", ExerciseActivity.progressText.getText().toString());

        // the position is kept for the next time
        practice(1);
        assertEquals(1, ExerciseActivity.currentIndex);
    }

    /** A quick swipe across the question text, as a finger makes it on the screen. */
    static void swipe(ExerciseActivity screen, float fromX, float toX) {
        // getLocationInWindow fills at[0] and at[1] with the view's window position. y is the
        // view's vertical centre, so every event falls on the question text.
        int[] at = new int[2];
        screen.proTextView.getLocationInWindow(at);
        float y = at[1] + screen.proTextView.getHeight() / 2f;
        // The events go through the activity's dispatchTouchEvent, so its gesture handling sees
        // DOWN, then a MOVE halfway, then UP 40 ms later. For a swipe from 300 to 100 the MOVE is
        // at x = 200.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    @Config(shadows = SqlLog.class)
    public void randomOrderStartsAtTheFirstOfAllQuestions() {
        // One step forward in mode 1 stores a non-zero position, so the later assertion shows that
        // mode 2 does not reuse it.
        practice(1).nextButton.performClick();
        // Clearing the log here leaves only the queries made while the random-order screen starts.
        SqlLog.queries.clear();
        practice(2);
        assertEquals(0, ExerciseActivity.currentIndex);
        assertEquals(19, ExerciseActivity.questionCount);
        // SQLite's RANDOM() orders them, not a column name in quotes
        assertTrue(SqlLog.queries.toString(), SqlLog.queries.stream().anyMatch(sql -> sql.startsWith("SELECT * FROM \"t_question\"") && sql.endsWith(" ORDER BY RANDOM()")));
    }

    @Test
    public void answersAreComparedAsLetters() {
        ExerciseActivity screen = practice(1);
        ExerciseActivity.currentIndex = 6;
        screen.showQuestion(screen);
        // optionType 2 is multiple choice, which is shown with checkboxes instead of radio
        // buttons.
        assertEquals(2, ExerciseActivity.optionType);
        assertEquals(View.VISIBLE, ExerciseActivity.checkBoxGroup.getVisibility());
        // multiple choice: the checked boxes give the letters in A..D order
        ExerciseActivity.optionCheckC.setChecked(true);
        ExerciseActivity.optionCheckA.setChecked(true);
        // Ticking C and then A still gives the answer AC. The answer is right, so the screen moves
        // on from index 6 to index 7.
        ExerciseActivity.checkButton.performClick();
        assertEquals(7, ExerciseActivity.currentIndex);
        // forwardButton goes back one question, to index 6. Ticking A, B and C there gives ABC, so
        // the prompt names the right letters AC.
        screen.forwardButton.performClick();
        ExerciseActivity.optionCheckA.setChecked(true);
        ExerciseActivity.optionCheckB.setChecked(true);
        ExerciseActivity.optionCheckC.setChecked(true);
        ExerciseActivity.checkButton.performClick();
        assertEquals(screen.getString(R.string.prompt_wrong) + "AC", prompt());
        // single choice with three options hides D
        ExerciseActivity.currentIndex = 12;
        screen.showQuestion(screen);
        assertEquals(View.GONE, ExerciseActivity.optionRadioD.getVisibility());
        ExerciseActivity.optionRadioC.setChecked(true);
        assertEquals(screen.getString(R.string.prompt_wrong) + "A", prompt());
    }

    @Test
    public void previousAndNextStopOrWrapAtTheEnds() {
        ExerciseActivity screen = practice(1);
        // forwardButton steps backwards. At index 0 it stays put and shows a toast instead of
        // wrapping round.
        screen.forwardButton.performClick();
        assertEquals(0, ExerciseActivity.currentIndex);
        assertEquals("نۆۋەتتىكىسى ئەڭ بېشىدىكى سوئال", ShadowToast.getTextOfLatestToast());

        // a swipe over the question to the left is the next question, to the right the previous one
        swipe(screen, 300, 100);
        assertEquals(1, ExerciseActivity.currentIndex);
        swipe(screen, 100, 300);
        assertEquals(0, ExerciseActivity.currentIndex);

        // Index 18 is the last of 19 questions. Next asks in a ConfirmDialog whether to start
        // over, and yes returns to index 0.
        ExerciseActivity.currentIndex = 18;
        screen.nextButton.performClick();
        ConfirmDialog wrap = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(wrap.isShowing());
        wrap.yesLayout.performClick();
        assertEquals(0, ExerciseActivity.currentIndex);
    }

    @Test
    public void jumpGridAndNumberSearch() {
        ExerciseActivity screen = practice(1);
        // Tapping the progress text opens a grid with one cell for each of the 19 questions. Item
        // 4 jumps to index 4.
        ExerciseActivity.progressText.performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.GridView1);
        assertEquals(19, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        assertEquals(4, ExerciseActivity.currentIndex);

        // Typed numbers are 1-based, so 3 goes to index 2 and 19 goes to index 18. Out-of-range
        // values (0, 20) and non-numbers leave the index at 2 and show the same toast.
        assertEquals(2, search(screen, "3"));
        for (String wrong : new String[]{"0", "20", "abc"}) {
            assertEquals(2, search(screen, wrong));
            assertEquals("بۇ سوئال مەۋجۇت ئەمەس", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(18, search(screen, "19"));
    }

    /**
     * Reaches the search dialog through the menu key's dialog, types the number, confirms and
     * returns where the screen ended up. Resetting toasts first means any toast the caller reads
     * comes from this search.
     */
    static int search(ExerciseActivity screen, String number) {
        ShadowToast.reset();
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSearch).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.EdittextSearch)).setText(number);
        search.findViewById(R.id.btnok).performClick();
        return ExerciseActivity.currentIndex;
    }

    @Test
    public void tipsExplanationPictureAndVideo() {
        ExerciseActivity screen = practice(1);
        // A tips dialog shows when the screen starts, until its checkbox is ticked and the dialog
        // is closed.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.<android.widget.CheckBox>findViewById(R.id.Frist_Show_tips_CheckBox).setChecked(true);
        tips.findViewById(R.id.Linear_Tips).performClick();
        assertFalse(tips.isShowing());
        screen = practice(1);
        // After ticking, the next start shows no new dialog, so the latest dialog is still the old
        // tips dialog.
        assertEquals(tips, ShadowDialog.getLatestDialog());

        // The explanation of question 1 is shown in a dialog, between right-to-left marks.
        screen.explainButton.performClick();
        TextView explanation = ShadowDialog.getLatestDialog().findViewById(R.id.tvYeshme);
        assertEquals("\u200Fقىزىل چىراغ ئۆتۈش چەكلەنگەنلىكىنى بىلدۈرىدۇ.\u200F", explanation.getText().toString());

        // Index 11 carries a picture. Its path is set, tapping the image opens a popup, and
        // tapping the enlarged image closes it.
        ExerciseActivity.currentIndex = 11;
        screen.showQuestion(screen);
        assertEquals(View.VISIBLE, ExerciseActivity.imageView.getVisibility());
        assertEquals("images/sign1.webp", ExerciseActivity.imagePath);
        ExerciseActivity.imageView.performClick();
        assertTrue(screen.popupWindow.isShowing());
        screen.popupView.findViewById(R.id.imageView1).performClick();
        assertFalse(screen.popupWindow.isShowing());

        // Index 10 carries a video instead, played in a dialog from the app's raw resources.
        ExerciseActivity.currentIndex = 10;
        screen.showQuestion(screen);
        ExerciseActivity.imageView.performClick();
        android.widget.VideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.video);
        assertEquals("android.resource://ug.smart.shopurluq/raw/video_1", shadowOf(video).getVideoPath());
    }
}
