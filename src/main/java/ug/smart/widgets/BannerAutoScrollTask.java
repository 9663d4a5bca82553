/*
 * Moves the banner on by one page per run, on the UI thread, and wraps back to page 0 after the
 * last page.
 */
package ug.smart.widgets;

/**
 * Runs on the banner's scheduler: moves the banner to its next page, wrapping after the last.
 */
public final class BannerAutoScrollTask implements Runnable {
    public final BannerLayout banner;

    public BannerAutoScrollTask(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.activity.runOnUiThread(() -> {
            if (banner.pageCount > 0) {
                // With pageCount 3, page 2 goes to (2+1)%3 = 0; a count of 0 skips the move and so
                // avoids an integer division by zero.
                banner.viewPager.setCurrentItem((banner.viewPager.getCurrentItem() + 1) % banner.pageCount);
            }
        });
    }
}
