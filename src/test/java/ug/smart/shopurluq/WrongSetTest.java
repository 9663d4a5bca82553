/*
 * Checks the wrong-answer list screen against what the practice screen adds to it.
 * addFirstQuestions fills the car set through the practice screen's add button. wrongSet opens the
 * list for one car type, and confirm reads the ConfirmDialog that each choice raises. One test
 * taps rows, answers the continue question both ways and deletes from inside practice. The other
 * long-presses a row to delete it and clears the list; before that, practice is opened and closed
 * once while the list is paused.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.ui.ConfirmDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/**
 * The wrong-answer set, filled from practice and the exam, listed per car type.
 */
public class WrongSetTest extends AppTest {

    /**
     * Sets are kept per car type, so "car" and "bus" show different lists.
     */
    static WrongSetShowList wrongSet(String carType) {
        return start(WrongSetShowList.class, new Intent().putExtra("car_type", carType));
    }

    /**
     * Both screens ask their questions through ConfirmDialog; this returns the one shown last.
     */
    static ConfirmDialog confirm() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Each round adds the question shown and moves to the next one, so a count of 3 adds questions
     * 1, 2 and 3.
     */
    static void addFirstQuestions(int count) {
        start(ExerciseActivity.class, new Intent().putExtra("car_type", "car").putExtra("option", 1));
        for (int i = 0; i < count; i++) {
            ExerciseActivity.addWrongSetButton.performClick();
            ExerciseActivity.nextButton.performClick();
        }
    }

    @Test
    public void listContinueAndDeleteInPractice() throws Exception {
        addFirstQuestions(3);
        WrongSetShowList list = wrongSet("car");
        // The count text ends with the number of rows, here the 3 questions just added.
        assertEquals("نۆۋەتتىكى خاتا ئىشلىگەن سوئاللار سانى:3", list.countText.getText().toString());
        // Rows hold the question texts numbered from 1, so position 1 holds question 2.
        assertEquals("2.ھاراق ئىچىپ ماشىنا ھەيدەشكە بولىدۇ.", list.listView.getAdapter().getItem(1));
        // The empty bus set shows the same text that a cleared set shows at the end of the next
        // test.
        assertEquals("خاتا ئىشلىگەن سوئاللار يوق", wrongSet("bus").countText.getText().toString());

        // no: start at the tapped row
        list.listView.performItemClick(null, 2, 2);
        confirm().noLayout.performClick();
        ExerciseActivity practice = next(list);
        // Mode 4 is the mode practice has when the wrong-answer list starts it, and index 2 is the
        // tapped row.
        assertEquals(4, ExerciseActivity.mode);
        assertEquals(2, ExerciseActivity.currentIndex);
        // in the wrong-answer set the button deletes the question shown
        assertEquals("ئۆچۈرۈش", ExerciseActivity.addWrongSetButton.getText().toString());
        // Moves to another question of the set, and the delete press removes that one, so three
        // rows become two.
        ExerciseActivity.forwardButton.performClick();
        ExerciseActivity.addWrongSetButton.performClick();
        assertEquals(2, wrongSet("car").listView.getCount());

        // yes (continue): start where the set was left
        WrongSetShowList again = wrongSet("car");
        again.listView.performItemClick(null, 0, 0);
        // Now the dialog offers to continue, and its text names the place practice was left at,
        // which contains a 2.
        assertTrue(confirm().contentTxt.getText().toString().contains("2"));
        confirm().yesLayout.performClick();
        next(again);
        // Yes ignores the tapped row 0 and resumes practice at index 1.
        assertEquals(1, ExerciseActivity.currentIndex);
    }

    /** Holds a finger on the view past the tap and long-press times, then lifts it. */
    static void longPress(View row) {
        // Row positions are relative to the list, so the touch is sent to the list at the row's
        // centre, as a finger's would be.
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper's clock past the tap timeout plus the long-press timeout lets
        // the view's delayed long-press check run while the finger is still down. The extra 100 ms
        // keeps the wait safely past both timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // The lift reuses the first down time, so it ends the same gesture. idle() then runs
        // whatever the lift posted, such as a click check, which the test below expects to open
        // nothing more.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressDeletesOneAndClearEmptiesAll() {
        addFirstQuestions(3);
        // Built through a controller, unlike wrongSet(), so that the list can be paused, stopped
        // and brought back around the visit to practice.
        ActivityController<WrongSetShowList> shown = Robolectric.buildActivity(WrongSetShowList.class,
                new Intent().putExtra("car_type", "car")).setup();
        WrongSetShowList list = shown.get();
        // after a visit to practice, which closes the database it opened
        list.listView.performItemClick(null, 0, 0);
        confirm().noLayout.performClick();
        shown.pause().stop();
        // Practice is started from the intent the list sent after "no", and is taken through its
        // whole life to destroy before the list resumes.
        Robolectric.buildActivity(ExerciseActivity.class, shadowOf(list).getNextStartedActivity()).setup().pause().stop().destroy();
        shown.restart().resume();
        // a finger held on the second row: only the delete question opens
        int dialogs = ShadowDialog.getShownDialogs().size();
        longPress(list.listView.getChildAt(1));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        confirm().yesLayout.performClick();
        assertEquals(2, list.listView.getCount());
        // Deleting the second row, question 2, leaves questions 1 and 3, so question 3 moves up to
        // position 1.
        assertEquals("3.ماشىنا ھەيدىگەندە بىخەتەرلىك بەلبېغىنى تاقاش كېرەك.", list.listView.getAdapter().getItem(1));

        list.clearAllButton.performClick();
        // "No" keeps both rows. Only "yes" clears the set, after which the count text shows the
        // empty-set text.
        confirm().noLayout.performClick();
        assertEquals(2, list.listView.getCount());
        list.clearAllButton.performClick();
        confirm().yesLayout.performClick();
        assertEquals(0, list.listView.getCount());
        assertEquals("خاتا ئىشلىگەن سوئاللار يوق", list.countText.getText().toString());
    }
}
