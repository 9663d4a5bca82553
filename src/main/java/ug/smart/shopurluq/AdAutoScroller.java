/*
 * Runs on the thread the ad list callback starts. While the activity's active flag is set, it
 * posts the current page index to the page handler, advances the shared counter and sleeps. It
 * stops when the activity is destroyed or the thread is interrupted.
 */
package ug.smart.shopurluq;

/**
 * Loop that advances the ad slider until its screen is destroyed.
 */
public final class AdAutoScroller implements Runnable {
    public final AdLoaderThread.AdListCallback host;

    public AdAutoScroller(AdLoaderThread.AdListCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        while (!host.getActivity().isDestroyed()) {
            SelectActivity act = host.getActivity();
            if (act.active) {
                act.pageHandler.sendEmptyMessage(act.currentPage.get());
                act.currentPage.incrementAndGet();
                // Wraps past the last indicator: with 4 indicators, the counter goes from 3 to 4
                // and then back to 0.
                if (act.currentPage.get() > act.pageIndicators.length - 1) {
                    act.currentPage.getAndAdd(-act.pageIndicators.length);
                }
                try {
                    // After page 0 is posted the counter reads 1, so the first page stays 3
                    // seconds and every other page 2.
                    if (act.currentPage.get() == 1) {
                        Thread.sleep(3000);
                    } else {
                        Thread.sleep(2000);
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
