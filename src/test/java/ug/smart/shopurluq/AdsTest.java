/*
 * Checks the home banner and the select screen's ad slider against the ads the server lists. The
 * banner tests cover the page count, indicator points, timed page changes, clicks that open a web
 * link or send a WeChat mini-program request, and the scheduler ending with the screen. The slider
 * test finds its scroller thread by stack frames to prove the thread ends when the screen is
 * destroyed, and checks that the screen shows a picture instead of the slider when offline.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.AppTest;
import testing.Server;
import testing.WeChat;
import ug.smart.shopurluq.home.HomeActivity;
import ug.smart.widgets.BannerLayout;

/**
 * The banner and the ad slider: the ads the ad server lists.
 */
@Config(shadows = WeChat.class)
public class AdsTest extends AppTest {

    /**
     * Pages are matched by their left edge, position times pager width, because child order does
     * not follow page position.
     */
    static View page(androidx.viewpager.widget.ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == position * pager.getWidth()) {
                return child;
            }
        }
        throw new AssertionError("page " + position + " not laid out");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeBannerShowsScrollsAndOpensTheAds() throws Exception {
        // WeChat's static request list and flag would otherwise carry over from other tests.
        WeChat.reset();
        // The controller is kept so the test can later take the screen through pause, stop and
        // destroy.
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        BannerLayout banner = home.bannerView;
        runUntil(() -> banner.viewPager.getAdapter() != null);
        run(100);
        assertEquals(2, banner.viewPager.getAdapter().getCount());
        assertEquals(2, banner.pointLayout.getChildCount());
        runUntilLoaded((ImageView) page(banner.viewPager, 0));

        page(banner.viewPager, 0).performClick();
        // The first ad is a plain web link opened with ACTION_VIEW.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.quiz-server.example/ad/1", link.getDataString());

        // the first page change comes a second after the ads are set, the next five seconds later
        run(2500);
        assertEquals(1, banner.viewPager.getCurrentItem());
        assertEquals(1, banner.currentPage);
        page(banner.viewPager, 1).performClick();
        // The second ad sends a mini-program launch request. It is recorded even though WeChat
        // counts as not installed after reset.
        WXLaunchMiniProgram.Req mini = (WXLaunchMiniProgram.Req) WeChat.sent.get(0);
        assertEquals("gh_0a1b2c3d4e5f", mini.userName);
        assertEquals("/pages/index?from=banner", mini.path);
        // the banner stops turning with its screen
        shown.pause().stop().destroy();
        // Destroying the screen shuts its scheduler down.
        assertTrue(banner.scheduler.isShutdown());
    }

    @Test
    public void homeBannerStaysEmptyWhenTheServerIsDown() throws Exception {
        Server.stop();
        HomeActivity home = start(HomeActivity.class, new Intent());
        runUntil(() -> home.bannerView.viewPager.getAdapter() != null);
        // A failed load still sets an adapter, but it holds no pages and no points.
        assertEquals(0, home.bannerView.viewPager.getAdapter().getCount());
        assertEquals(0, home.bannerView.pointLayout.getChildCount());
    }

    /** The threads that run the slider's scroller now. */
    static Set<Thread> scrollers() {
        // Scans every live thread's stack for a frame in AdAutoScroller.
        Set<Thread> scrollers = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            if (Arrays.stream(frames).anyMatch(frame -> frame.getClassName().equals(AdAutoScroller.class.getName()))) {
                scrollers.add(thread);
            }
        });
        return scrollers;
    }

    @Test
    public void selectScreenSlidesTheAdsOnlineAndShowsThePictureOffline() throws Exception {
        // Threads left running by earlier tests are noted first so only the one this screen starts
        // is counted.
        Set<Thread> before = scrollers();
        ActivityController<SelectActivity> shown = Robolectric.buildActivity(SelectActivity.class).setup();
        SelectActivity select = shown.get();
        runUntil(() -> select.viewPager.getAdapter() != null);
        run(100);
        assertEquals(View.VISIBLE, select.findViewById(R.id.linearLayoutelan).getVisibility());
        assertEquals(2, select.viewPager.getAdapter().getCount());
        assertEquals(2, select.pageIndicators.length);
        select.viewPager.getChildAt(0).performClick();
        assertEquals("https://www.quiz-server.example/ad/1", shadowOf(select).getNextStartedActivity().getDataString());
        // the first ad stays three seconds, the others two
        run(4000);
        // At 4 s the first ad's 3 s are over and the second's 2 s are not, so item 1 is shown.
        assertEquals(1, select.viewPager.getCurrentItem());
        // the scroller ends with its screen
        Set<Thread> started = scrollers();
        started.removeAll(before);
        assertEquals(1, started.size());
        shown.pause().stop().destroy();
        // Gives the thread longer than one display period to notice the screen has gone and end.
        run(3500);
        assertFalse(started.iterator().next().isAlive());

        ConnectivityManager network = (ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next screen counts as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        SelectActivity offline = start(SelectActivity.class, new Intent());
        // Offline, the picture container is shown and the slider area is hidden.
        assertEquals(View.VISIBLE, offline.imageContainer.getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.linearLayoutelan).getVisibility());
    }
}
