/*
 * Base class for screen tests. Before each test it rebinds xUtils to the current Robolectric
 * application, resets the static question index and restarts the shared server; after each test it
 * closes the static database manager. The static helpers start screens, advance the main looper in
 * 20 ms steps alongside real sleeps, and wait for conditions with a time limit, so background work
 * can post its results to the main thread.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import app.core.DatabaseHelper;

import ug.smart.shopurluq.ExerciseActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * Base of the screen tests: each test gets the app as on a first start in a new process (xUtils
 * bound to this test's application, the bundled database copied anew, no question index left)
 * and talks to the replacement server as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshXutils() throws Exception {
        // The static app field is cleared by reflection before init, so no application left by an
        // earlier test stays bound.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        x.Ext.init(RuntimeEnvironment.getApplication());
        ExerciseActivity.currentIndex = 0;
        Server.start();
    }

    @After
    public void closeDatabases() throws Exception {
        // Closing and clearing the static manager makes the next test open its database again
        // instead of reusing a connection from this one.
        if (DatabaseHelper.dbManager != null) {
            DatabaseHelper.dbManager.close();
            DatabaseHelper.dbManager = null;
        }
    }

    /** Starts a screen with the intent its caller builds. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass overrides any component the caller put in the intent.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Runs the main looper for the given time, letting background work post its results. */
    public static void run(long millis) throws InterruptedException {
        // Each step advances the looper clock by 20 ms and also sleeps 20 ms of real time so
        // worker threads progress. Steps are whole, so run(50) takes three steps, 60 ms.
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until done holds, as long as background work may take here. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The check happens before each step. After 1001 failed checks the counter passes 20000
        // and the wait fails with an AssertionError, after about 20 s.
        for (int waited = 0; !done.getAsBoolean(); waited += 20) {
            if (waited > 20000) {
                throw new AssertionError("timed out");
            }
            run(20);
        }
    }

    /** Runs the main looper until the view shows the picture xUtils loaded, not a placeholder. */
    public static void runUntilLoaded(ImageView view) throws InterruptedException {
        // Matched by class name: until the load finishes, the view holds no drawable or one of a
        // different class.
        runUntil(() -> view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("ReusableBitmapDrawable"));
    }

    /** The screen the activity opened last, started as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Throws NullPointerException if the activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}
