/*
 * Runs the mock exam screen. Helpers start it, check radio buttons to pick answers, and hand in
 * through the confirm dialog, whose result dialog shows the score and stars. Picking an answer
 * moves the screen on by itself. The tests cover how ten questions are drawn, how score and rating
 * follow the right answers, the countdown, the review of wrong answers after hand-in, random
 * checking and the navigation bounds. The config_checkbyrandom preference decides whether a wrong
 * first pick holds the screen and reveals the answer.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ui.ConfirmDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;
import testing.SqlLog;
import ug.smart.items.Question;
import ug.smart.shopurluq.home.HomeActivity;

/**
 * The mock exam, opened from the home screen's grid.
 */
public class ExamTest extends AppTest {
    /**
     * Toast text shown when trying to move past the last question.
     */
    static final String LAST = "نۆۋەتتىكىسى ئەڭ ئاخىرقى سوئال";

    static ExamActivity exam(boolean checkByRandom) {
        ExamActivity exam = start(ExamActivity.class, new Intent().putExtra("car_type", "car"));
        // The preference is written after the screen starts, so it affects only picks made later,
        // which randomModeLocksTheFirstPick relies on.
        exam.prefs.edit().putBoolean("config_checkbyrandom", checkByRandom).commit();
        return exam;
    }

    static Question question(ExamActivity exam) {
        // questions and currentIndex are read live, so this always gives the question on screen
        // after any move.
        return (Question) exam.questions.get(exam.currentIndex);
    }

    static void pick(ExamActivity exam, String letter) {
        RadioButton[] radios = {exam.radioA, exam.radioB, exam.radioC, exam.radioD};
        // The letter's offset from 'A' selects the radio; for example, "C" gives 2, which is
        // radioC.
        radios[letter.charAt(0) - 'A'].setChecked(true);
    }

    /** A wrong letter for the question shown. */
    static String wrong(ExamActivity exam) {
        return question(exam).getAnswer().equals("A") ? "B" : "A";
    }

    /** Answers every question, right where rightFrom <= index, else wrong. */
    static void answerAll(ExamActivity exam, int rightFrom) {
        // Each pick moves the screen on, so question(exam) gives the next question on each pass.
        // With rightFrom 5, questions 0 to 4 get a wrong letter and questions 5 to 9 get their
        // answer.
        for (int i = 0; i < exam.questions.size(); i++) {
            pick(exam, i >= rightFrom ? question(exam).getAnswer() : wrong(exam));
        }
    }

    static Dialog handIn(ExamActivity exam) {
        // The check button opens a ConfirmDialog. Its yes entry hands in the exam and shows the
        // result dialog, which then becomes the latest dialog.
        exam.checkBtn.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).yesLayout.performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void tick(ExamActivity exam, int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Calls the tick listener directly, once per second of countdown, without waiting on
            // the real clock.
            exam.chronometer.getOnChronometerTickListener().onChronometerTick(exam.chronometer);
        }
    }

    @Test
    @Config(shadows = SqlLog.class)
    public void examFromHomeAnsweredAndHandedIn() throws Exception {
        // SqlLog collects SQL text; clearing it keeps only this test's queries.
        SqlLog.queries.clear();
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.getSharedPreferences("SaveSetting", 0).edit().putBoolean("config_checkbyrandom", false).commit();
        // Grid cell 3 is the exam.
        home.gridViewSoalTuri.performItemClick(null, 3, 3);
        ExamActivity exam = next(home);
        assertEquals(10, exam.questions.size());
        assertEquals("45:00", exam.chronometer.getText().toString());
        // drawn per chapter, true/false (count2) before single choice (count1), then by chapter
        StringBuilder order = new StringBuilder();
        for (Object o : exam.questions) {
            order.append(((Question) o).getOption_type()).append(((Question) o).getChapter_id()).append(' ');
        }
        // Each pair is option type then chapter: type 0 covers chapters 1, 1, 2, 2, 3, then type 1
        // covers 1, 1, 2, 3, 3.
        assertEquals("01 01 02 02 03 11 11 12 13 13 ", order.toString());
        // each of the six draws is a random pick of SQLite's, not the chapter's first rows
        assertEquals(SqlLog.queries.toString(), 6, SqlLog.queries.stream().filter(sql -> sql.contains(" ORDER BY RANDOM() LIMIT ")).count());

        answerAll(exam, 0);
        // Ten picks end on index 9, and the last pick shows the LAST toast.
        assertEquals(9, exam.currentIndex);
        assertEquals(LAST, ShadowToast.getTextOfLatestToast());
        Dialog result = handIn(exam);
        assertTrue(((TextView) result.findViewById(R.id.tV_netije)).getText().toString().contains("100"));
        assertEquals(5f, ((RatingBar) result.findViewById(R.id.ratingBar1)).getRating(), 0f);
        assertFalse(exam.checkBtn.isEnabled());
    }

    @Test
    public void scoreCountsEachRightAnswerByItsType() {
        ExamActivity exam = exam(false);
        answerAll(exam, 5);
        Dialog result = handIn(exam);
        // Five right out of ten gives 50 and zero stars. Nine right gives 90 and one star, and ten
        // right gave 100 and five stars, so each right answer here is worth 10 points.
        assertEquals(50, exam.score);
        assertTrue(((TextView) result.findViewById(R.id.tV_netije)).getText().toString().contains("50"));
        assertEquals(0f, ((RatingBar) result.findViewById(R.id.ratingBar1)).getRating(), 0f);

        exam = exam(false);
        answerAll(exam, 1);
        handIn(exam);
        assertEquals(90, exam.score);
        assertEquals(1f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar1)).getRating(), 0f);
    }

    @Test
    public void countdownTurnsRedUnderFiveMinutesAndHandsInAtZero() {
        ExamActivity exam = exam(false);
        tick(exam, 1);
        assertEquals("44:59", exam.chronometer.getText().toString());
        assertEquals(Color.GREEN, exam.chronometer.getCurrentTextColor());
        tick(exam, 59);
        assertEquals("44:00", exam.chronometer.getText().toString());
        // Setting minutes to 5 jumps the countdown, so the next tick reads 4:59 and turns the text
        // red.
        exam.minutes = 5;
        tick(exam, 1);
        assertEquals("4:59", exam.chronometer.getText().toString());
        assertEquals(Color.RED, exam.chronometer.getCurrentTextColor());
        // 299 more seconds reach 0:00, and the answers stay hidden until one more tick hands the
        // exam in.
        tick(exam, 299);
        assertEquals("0:00", exam.chronometer.getText().toString());
        assertFalse(exam.showAnswers);
        tick(exam, 1);
        assertTrue(exam.showAnswers);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tV_netije).isShown());
    }

    @Test
    public void reviewVisitsOnlyWrongAnswers() {
        ExamActivity exam = exam(false);
        answerAll(exam, 0);
        // Setting currentIndex and then calling showQuestion moves to a question. Picking wrong at
        // 2 and 7 leaves those as the only wrong answers.
        exam.currentIndex = 2;
        exam.showQuestion();
        pick(exam, wrong(exam));
        exam.currentIndex = 7;
        exam.showQuestion();
        pick(exam, wrong(exam));
        handIn(exam);
        // After hand-in, the screen jumps to the first wrong question and shows its right answer.
        assertEquals(2, exam.currentIndex);
        assertEquals("توغرا جاۋاب : " + question(exam).getAnswer(), exam.promptText.getText().toString());
        exam.nextBtn.performClick();
        assertEquals(7, exam.currentIndex);
        exam.nextBtn.performClick();
        // There is no wrong question after 7, so next stays put and shows LAST, while forward goes
        // back to 2.
        assertEquals(7, exam.currentIndex);
        assertEquals(LAST, ShadowToast.getTextOfLatestToast());
        exam.forwardBtn.performClick();
        assertEquals(2, exam.currentIndex);
    }

    @Test
    public void randomModeLocksTheFirstPick() {
        ExamActivity exam = exam(true);
        Question first = question(exam);
        String wrong = wrong(exam);
        pick(exam, wrong);
        // With random checking, a wrong first pick keeps the index, shows the right answer and
        // stores the question once in t_fallible_question.
        assertEquals(0, exam.currentIndex);
        assertEquals("توغرا جاۋاب : " + first.getAnswer(), exam.promptText.getText().toString());
        assertEquals(1, PracticeTest.count("select count(*) from t_fallible_question where car_type='car' and question_id=" + first.getQuestion_id()));
        pick(exam, first.getAnswer());
        assertEquals(1, exam.currentIndex);
        // Only the right answer moves on, but cur_answer keeps the wrong first pick.
        assertEquals(wrong, first.getCur_answer());
        // a right first pick simply moves on
        pick(exam, question(exam).getAnswer());
        assertEquals(2, exam.currentIndex);
    }

    @Test
    public void endsLongPressesAndExit() {
        ExamActivity exam = exam(false);
        exam.forwardBtn.performClick();
        // At index 0, forward only shows the first-question toast.
        assertEquals("نۆۋەتتىكىسى ئەڭ بېشىدىكى سوئال", ShadowToast.getTextOfLatestToast());
        // Long presses jump to the last question and back to the first.
        exam.nextBtn.performLongClick();
        assertEquals(9, exam.currentIndex);
        exam.forwardBtn.performLongClick();
        assertEquals(0, exam.currentIndex);

        // Back opens a ConfirmDialog: no keeps the exam open and yes finishes it.
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).noLayout.performClick();
        assertFalse(exam.isFinishing());
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).yesLayout.performClick();
        assertTrue(exam.isFinishing());
    }
}
