/*
 * Extends ScrollView to react when the user scrolls past the bottom edge. The owner registers a
 * listener with setOnScrollToBottomListener. That listener must be a CountdownScrollListener,
 * because onOverScrolled casts it to that type. When scrolling is clamped at the bottom,
 * onOverScrolled enables the listener's button, cancels its timer and sets the button's fixed
 * label.
 */
package ug.qutyar.uywidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.core.CountdownScrollListener;

import java.util.Objects;

public class BottomScrollView extends ScrollView {
    public ScrollToBottomListener scrollToBottomListener;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marker interface with no methods. The view reads the button and timer fields from the
     * concrete listener instead.
     */
    public interface ScrollToBottomListener {
    }

    @Override // android.widget.ScrollView, android.view.View
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamped overscroll at the top reports scrollY 0, so this check keeps top-edge clamping
        // from triggering the unlock.
        if (scrollY != 0) {
            ScrollToBottomListener scrollToBottomListener = this.scrollToBottomListener;
            if (scrollToBottomListener != null) {
                // Any other implementation of the interface throws ClassCastException here.
                CountdownScrollListener countdownScrollListener = (CountdownScrollListener) scrollToBottomListener;
                Objects.requireNonNull(countdownScrollListener);
                // Reached the bottom: enable the button and stop the countdown
                if (clampedY) {
                    countdownScrollListener.button.setEnabled(true);
                    countdownScrollListener.timer.cancel();
                    countdownScrollListener.button.setText("قوشۇلىمەن");
                }
            }
        }
    }

    public void setOnScrollToBottomListener(ScrollToBottomListener listener) {
        this.scrollToBottomListener = listener;
    }
}
