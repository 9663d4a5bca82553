/*
 * Pairs a UyButton with a CountDownTimer for a BottomScrollView scroll-to-bottom listener; the
 * constructor only stores both in public final fields.
 */
package app.core;

import android.os.CountDownTimer;

import ug.qutyar.uywidgets.BottomScrollView;
import ug.qutyar.uywidgets.UyButton;

/**
 * 滚动到底部的监听器
 */
public final class CountdownScrollListener implements BottomScrollView.ScrollToBottomListener {
    public final CountDownTimer timer;
    public final UyButton button;
    public CountdownScrollListener(UyButton button, CountDownTimer timer) {
        this.button = button;
        this.timer = timer;
    }
}
