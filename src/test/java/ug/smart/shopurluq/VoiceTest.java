/*
 * Checks that the practice screen plays the voice files the voice server names, through the
 * MediaPlayer held by the screen's speechPlayer. The helper playing reads the player's current
 * source from Robolectric's shadow. The @Before hook lets that shadow accept any source. The tests
 * cover the question and explanation buttons, the auto-voice setting when moving on, leaving a
 * question when nothing has played or the engine failed to start, and a stopped server.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testing.AppTest;
import testing.Server;

/**
 * The voice of a question or of its explanation, named by the voice server.
 */
public class VoiceTest extends AppTest {
    /**
     * Prefix of every voice URL. The voice server answers question id n with q<n>.mp3 for the
     * question and e<n>.mp3 for its explanation, so the first question's voices are q1.mp3 and
     * e1.mp3.
     */
    static final String VOICES = "https://www.quiz-server.example/files/voice/";

    /**
     * Stays null until the app hands the player a URL, and the waits below watch for exactly that.
     */
    static DataSource playing(MediaPlayer player) {
        return shadowOf(player).getDataSource();
    }

    /** Robolectric's media player plays any source it is given: a second of sound. */
    @Before
    public void anySourcePlays() {
        // MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay. Without a provider,
        // Robolectric's shadow rejects a data source it has no media info for, so every voice URL
        // would fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static ExerciseActivity practice() {
        // Each call opens a fresh practice screen for car questions with option 1.
        return start(ExerciseActivity.class, new Intent().putExtra("car_type", "car").putExtra("option", 1));
    }

    @Test
    public void questionAndExplanationVoices() throws Exception {
        ExerciseActivity screen = practice();
        ExerciseActivity.questionSpeechButton.performClick();
        // The URL only arrives after a request to the voice server, so the test waits for any
        // source before checking which one it is.
        runUntil(() -> playing(screen.speechPlayer.player) != null);
        assertEquals(DataSource.toDataSource(VOICES + "q1.mp3"), playing(screen.speechPlayer.player));

        ExerciseActivity.explainButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oqush).performClick();
        // Waits for the source to move off the question voice; the explanation voice then replaces
        // it on the same player.
        runUntil(() -> !DataSource.toDataSource(VOICES + "q1.mp3").equals(playing(screen.speechPlayer.player)));
        assertEquals(DataSource.toDataSource(VOICES + "e1.mp3"), playing(screen.speechPlayer.player));
    }

    @Test
    public void autoVoicePlaysEachQuestionShown() throws Exception {
        // This first screen only gives access to the app's preferences. commit() writes the flag
        // at once, so it is saved before the second screen starts.
        practice().getSharedPreferences("SaveSetting", 0).edit().putBoolean("config_autotts", true).commit();
        ExerciseActivity screen = practice();
        ExerciseActivity.nextButton.performClick();
        // No voice button is pressed here: with the flag on, showing question 2 alone must give
        // the player q2.mp3.
        runUntil(() -> DataSource.toDataSource(VOICES + "q2.mp3").equals(playing(screen.speechPlayer.player)));
    }

    @Test
    public void leavingAQuestionWithNoVoiceOrAFailedEngineKeepsTheScreen() {
        ExerciseActivity screen = practice();
        // stop() is not a valid call on a player that has played nothing
        shadowOf(screen.speechPlayer.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        ExerciseActivity.nextButton.performClick();
        // With ASSERT behaviour any invalid player call fails the test, so reaching index 1 shows
        // that leaving the first question made no such call.
        assertEquals(1, ExerciseActivity.currentIndex);
        // the speech engine reports a failed start
        ((InitListener) screen.speechPlayer.initListener).onInit(ErrorCode.SUCCESS + 1);
        ExerciseActivity.nextButton.performClick();
        // After the engine reported failure, the next button still moves on, here to index 2.
        assertEquals(2, ExerciseActivity.currentIndex);
    }

    @Test
    public void nothingPlaysWhenTheServerIsDown() throws Exception {
        Server.stop();
        ExerciseActivity screen = practice();
        ExerciseActivity.questionSpeechButton.performClick();
        run(300);
        // With the server stopped no voice URL arrives, so 300 ms later the player still has no
        // source.
        assertNull(playing(screen.speechPlayer.player));
    }
}
