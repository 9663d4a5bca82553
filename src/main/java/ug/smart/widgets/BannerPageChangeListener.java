/*
 * For each selected page, records its position in banner.currentPage and then redraws the points
 * for it; other pager events are ignored.
 */
package ug.smart.widgets;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the banner's current page and its points in step with the pager.
 */
public final class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final BannerLayout banner;

    public BannerPageChangeListener(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        banner.currentPage = position;
        banner.updatePoints(position);
    }
}
