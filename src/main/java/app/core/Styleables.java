package app.core;

import ug.smart.shopurluq.R;

/**
 * The attribute sets of the app's own widgets, read by index.
 */
public final class Styleables {
    /** delaySecond, indicatorSelected, indicatorUnselected, pointGravity, pointSize */
    public static final int[] BANNER_LAYOUT = R.styleable.BannerLayout;
    /** centerText, wrapEnabled */
    public static final int[] RADIO_BUTTON_JUSTIFY = R.styleable.RadioButtonJustify;
}
