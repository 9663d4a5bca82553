/*
 * Drives the practice list screen and ExerciseActivity through their lists and buttons, then reads
 * ExerciseActivity's static fields (mode, questionCount, mediaType, optionType, currentIndex,
 * nextButton). Because they are static, these fields always describe the exercise screen started
 * most recently. Rows are found by their visible label and count, then clicked, and the launched
 * screen is taken with next from AppTest. One test reopens the same intents to show that the saved
 * position is kept separately for each mode and for each chapter or type. Another checks that the
 * registration trial starts at question 0 even after ordinary practice left the position
 * elsewhere.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;
import ug.smart.auth.UserInfo;
import ug.smart.items.Question;

/**
 * Practice by chapter, question type, media type and VIP from the two lists of
 * TurlerMeshiqActivity, and the five-question trial from the registration screen.
 */
public class ByTypeTest extends AppTest {

    /**
     * Returns "label|count" for a bound row, with right-to-left marks removed from the label so it
     * compares with plain text. The row must already be laid out, because
     * findViewHolderForAdapterPosition returns null for rows that are not.
     */
    static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.textViewContent)).getText().toString().replace("\u200f", "")
                + "|" + ((TextView) holder.itemView.findViewById(R.id.textViewCount)).getText();
    }

    static ExerciseActivity open(TurlerMeshiqActivity lists, RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Appending "|" makes the label match whole, so a label that only begins with text is
            // not taken.
            if (row(list, i).startsWith(text + "|")) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return next(lists);
            }
        }
        // Reached only when no row carries exactly that label.
        throw new AssertionError(text + " not listed");
    }

    static String chapters(ExerciseActivity screen) {
        StringBuilder ids = new StringBuilder();
        // Joins chapter ids in question order; for example, seven questions from chapter 2 give
        // "2222222".
        for (Object question : screen.questions) {
            ids.append(((Question) question).getChapter_id());
        }
        return ids.toString();
    }

    @Test
    public void chapterTypeMediaAndVipLists() throws Exception {
        TurlerMeshiqActivity lists = start(TurlerMeshiqActivity.class, new Intent().putExtra("car_type", "car"));
        assertEquals(3, lists.rv_chapter.getAdapter().getItemCount());
        assertEquals("يول قاتناش قانۇنى|7", row(lists.rv_chapter, 0));
        assertEquals("بىخەتەر ھەيدەش|5", row(lists.rv_chapter, 2));
        assertEquals(7, lists.rv_type.getAdapter().getItemCount());

        // The static fields read below belong to the screen just opened, and each later open
        // overwrites them.
        ExerciseActivity chapter = open(lists, lists.rv_chapter, "يول بەلگىلىرى");
        assertEquals(5, ExerciseActivity.mode);
        assertEquals(7, ExerciseActivity.questionCount);
        assertEquals("2222222", chapters(chapter));

        ExerciseActivity pictures = open(lists, lists.rv_type, "رەسىملىك سوئاللار");
        assertEquals(7, ExerciseActivity.mode);
        assertEquals(2, ExerciseActivity.questionCount);
        assertEquals(1, ExerciseActivity.mediaType);

        open(lists, lists.rv_type, "كۆپ تاللاش سوئاللار");
        assertEquals(6, ExerciseActivity.mode);
        assertEquals(3, ExerciseActivity.questionCount);
        assertEquals(2, ExerciseActivity.optionType);

        ExerciseActivity vip = open(lists, lists.rv_type, "VIP سوئاللار");
        assertEquals(8, ExerciseActivity.mode);
        // Two VIP questions come from chapter 1 and one from chapter 2, in that order.
        assertEquals("112", chapters(vip));
    }

    @Test
    public void busListsOnlyItsChapters() {
        TurlerMeshiqActivity lists = start(TurlerMeshiqActivity.class, new Intent().putExtra("car_type", "bus"));
        assertEquals("يولۇچى توشۇش|3", row(lists.rv_chapter, 2));
    }

    static ExerciseActivity reopen(Intent intent) {
        // Copying the intent means later putExtra calls on the caller's intent change only later
        // launches, not this one.
        return start(ExerciseActivity.class, new Intent(intent));
    }

    static int index(Intent intent) {
        reopen(intent);
        return ExerciseActivity.currentIndex;
    }

    @Test
    public void eachModeKeepsItsOwnPosition() {
        Intent chapter2 = new Intent().putExtra("car_type", "car").putExtra("option", 5).putExtra("chapter_id", 2);
        Intent singleChoice = new Intent().putExtra("car_type", "car").putExtra("option", 6).putExtra("type", 1);
        Intent texts = new Intent().putExtra("car_type", "car").putExtra("option", 7).putExtra("type", 0);
        // nextButton is static, so each click goes to the screen reopened most recently. Chapter 2
        // ends at index 2 and single choice at 1, while the text questions are never advanced and
        // stay at 0.
        reopen(chapter2).nextButton.performClick();
        ExerciseActivity.nextButton.performClick();
        reopen(singleChoice).nextButton.performClick();
        reopen(texts);

        assertEquals(2, index(chapter2));
        // putExtra changes chapter2 itself, so this asks for chapter 1, which was never advanced.
        assertEquals(0, index(chapter2.putExtra("chapter_id", 1)));
        assertEquals(1, index(singleChoice));
        assertEquals(0, index(singleChoice.putExtra("type", 0)));
        assertEquals(0, index(texts));
    }

    @Test
    public void trialFromRegistrationHasFiveQuestions() throws Exception {
        // practice in order left the shared position at question 7
        PracticeTest.practice(1);
        // Six clicks from index 0 leave the shared currentIndex at 6.
        for (int i = 0; i < 6; i++) {
            ExerciseActivity.nextButton.performClick();
        }
        UserInfo user = new Gson().fromJson("{\"openid\":\"o-trial\"}", UserInfo.class);
        RegActivity reg = start(RegActivity.class, new Intent().putExtra("userInfo", user));
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement's test button launches the trial, which starts at 0 rather than at the 6
        // kept from practice.
        agreement.findViewById(R.id.UyButtonTest).performClick();
        next(reg);
        assertEquals(3, ExerciseActivity.mode);
        assertEquals(5, ExerciseActivity.questionCount);
        assertEquals(0, ExerciseActivity.currentIndex);
    }
}
