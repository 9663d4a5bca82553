/*
 * Robolectric tests that exercise theme overlays, the per-thread random holder, the task executor
 * singleton, swipe dismissal and coordinate conversion through their public entry points. Each
 * test that needs a context builds a fresh activity through the helpers at the top. Several tests
 * pass a value to another thread and join it before asserting, so the read always happens after
 * the write.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.random.RandomHolder;
import app.theme.ThemeOverlays;

import arch.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ug.smart.agent.AgentAdapter;
import ug.smart.shopurluq.R;
import ui.swipe.SwipeDismissHelper;

/**
 * The library-like parts, through the calls their callers make.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    static Activity activity() {
        // setup runs the activity through create, start and resume, so it has a theme and can host
        // views.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static AttributeSet overlay(String style) {
        // Only materialThemeOverlay is set, and it points at the named style resource.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/" + style).build();
    }

    static int windowBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        // A theme attribute may resolve to a resource id or to raw data such as a colour, so both
        // are compared as a single int.
        return value.resourceId != 0 ? value.resourceId : value.data;
    }

    @Test
    public void themeOverlayIsWrappedOnce() {
        Activity activity = activity();
        // An attribute set without an overlay must give back the activity itself, unwrapped.
        assertSame(activity, ThemeOverlays.createOverlayContext(activity, Robolectric.buildAttributeSet().build(), 0, 0));

        Context wrapped = ThemeOverlays.createOverlayContext(activity, overlay("MyDialog"), 0, 0);
        assertEquals(R.style.MyDialog, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertEquals(android.R.color.white, windowBackground(wrapped));
        // applied already: the same context back, not another wrapper
        assertSame(wrapped, ThemeOverlays.createOverlayContext(wrapped, overlay("MyDialog"), 0, 0));

        // the view's own theme wins over the overlay
        AttributeSet both = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/MyDialog")
                .addAttribute(android.R.attr.theme, "@style/readerDialog").build();
        assertEquals(android.R.color.transparent, windowBackground(ThemeOverlays.createOverlayContext(activity, both, 0, 0)));
    }

    @Test
    public void randomHolderDrawsFromThisThreadsRandom() throws Exception {
        ((Random) RandomHolder.implStorage.localRandom.get()).setSeed(42);
        // With the seed at 42, the first nextInt of Default must equal that of a fresh Random(42),
        // which shows it draws from this thread's instance; the seed stays on this thread's Random
        // for any later test that runs on it.
        assertEquals(new Random(42).nextInt(), ((RandomHolder.Default) RandomHolder.defaultInstance).nextInt());
        Object[] other = new Object[1];
        Thread thread = new Thread(() -> other[0] = RandomHolder.implStorage.localRandom.get());
        thread.start();
        thread.join();
        // join makes the other thread's write visible here; a different instance shows that each
        // thread has its own.
        assertNotSame(RandomHolder.implStorage.localRandom.get(), other[0]);
    }

    @Test
    public void taskExecutorKnowsTheMainThread() throws Exception {
        TaskExecutor executor = TaskExecutor.getInstance();
        assertSame(executor, TaskExecutor.getInstance());
        // A fresh singleton delegates to its default executor.
        assertSame(executor.defaultExecutor, executor.delegate);
        assertTrue(executor.isMainThread());
        // Starts as true, so a worker that never sets it fails the assert.
        AtomicBoolean onWorker = new AtomicBoolean(true);
        Thread worker = new Thread(() -> onWorker.set(executor.isMainThread()));
        worker.start();
        worker.join();
        assertFalse(onWorker.get());
    }

    static View swiped(int direction, int layoutDirection, SwipeDismissBehavior<View> behavior) {
        Activity activity = activity();
        FrameLayout frame = new FrameLayout(activity);
        View view = new View(activity);
        frame.addView(view, new FrameLayout.LayoutParams(100, 40));
        frame.setLayoutDirection(layoutDirection);
        activity.setContentView(frame);
        // Exact 300 by 300 specs, followed by an explicit layout at 0,0,100,40, give the view
        // known bounds before the swipe.
        frame.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 300, 300);
        view.layout(0, 0, 100, 40);
        behavior.setSwipeDirection(direction);
        List<View> dismissed = new ArrayList<>();
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                dismissed.add(view);
            }

            @Override
            public void onDragStateChanged(int state) {
            }
        });
        assertTrue(new SwipeDismissHelper(behavior).dismiss(view));
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(List.of(view), dismissed);
        return view;
    }

    @Test
    public void swipeDismissLeavesTowardsTheStartEdge() {
        // The view moves by its own width of 100 px: start-to-end goes right under LTR and left
        // under RTL, and end-to-start does the reverse.
        assertEquals(100, swiped(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END, View.LAYOUT_DIRECTION_LTR, new SwipeDismissBehavior<>()).getLeft());
        assertEquals(-100, swiped(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END, View.LAYOUT_DIRECTION_RTL, new SwipeDismissBehavior<>()).getLeft());
        assertEquals(-100, swiped(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START, View.LAYOUT_DIRECTION_LTR, new SwipeDismissBehavior<>()).getLeft());
        assertEquals(100, swiped(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START, View.LAYOUT_DIRECTION_RTL, new SwipeDismissBehavior<>()).getLeft());

        SwipeDismissBehavior<View> fixed = new SwipeDismissBehavior<View>() {
            // Overriding canSwipeDismissView makes the behavior refuse every view.
            @Override
            public boolean canSwipeDismissView(View view) {
                return false;
            }
        };
        View view = new View(activity());
        // With canSwipeDismissView false, the helper must refuse and leave alpha at 1; this view
        // is never laid out.
        assertFalse(new SwipeDismissHelper(fixed).dismiss(view));
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void tencentToBaiduCoordinates() {
        // BD-09 lies about 0.006 north and 0.0065 east of GCJ-02 here, returned as {lat, lng}
        double[] baidu = AgentAdapter.map_tx2bd(39.90923, 116.397428);
        // A tolerance of 0.0005 on each axis means the latitude must land between 39.91503 and
        // 39.91603.
        assertEquals(39.90923 + 0.0063, baidu[0], 0.0005);
        assertEquals(116.397428 + 0.0066, baidu[1], 0.0005);
    }
}
