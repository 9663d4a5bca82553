package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import androidx.appcompat.view.ContextThemeWrapper;

import ug.smart.shopurluq.R;

/**
 * Wraps a context so that the materialThemeOverlay from the view's attributes takes effect.
 */
public final class ThemeOverlays {
    /**
     * Index 0 is android:theme and index 1 is the app theme, read below by position. Framework
     * attr ids sort below app ids, so the array is also in ascending order.
     */
    public static final int[] themeAttrs = new int[]{
            android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    @NonNull
    public static Context createOverlayContext(
            @NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        final TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        @StyleRes
        final int themeOverlayResourceId = obtainStyledAttributes.getResourceId(0, 0);
        // The overlay id is read before the array is recycled, because a recycled TypedArray must
        // not be used again.
        obtainStyledAttributes.recycle();
        final boolean isThemeWrapper = context instanceof ContextThemeWrapper;
        // Returning the same context when it already carries this overlay keeps nested views from
        // stacking the same wrapper again.
        boolean contextThemeWrapperIsOverlay =
                isThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;
        if (themeOverlayResourceId == 0 || contextThemeWrapperIsOverlay) {
            // Return early if the theme overlay is invalid or it's already applied.
            return context;
        }

        // Otherwise, create and return a themed wrapper with the theme overlay theme.
        @StyleRes int androidThemeResourceId = 0;
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                context, themeOverlayResourceId);

        // Try to obtain the @android:style/Theme resource ID, then try app:theme resource ID if not
        // set. Priority is set on android:theme.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int ourAndroidThemeResourceId = attributes.getResourceId(0, 0);
        int appThemeResourceId = attributes.getResourceId(1, 0);
        attributes.recycle();

        // If an android:theme and/or theme resource ID is present, apply them as theme overlays.
        if (ourAndroidThemeResourceId != 0) {
            androidThemeResourceId = ourAndroidThemeResourceId;
        } else if (appThemeResourceId != 0) {
            androidThemeResourceId = appThemeResourceId;
        }

        if (androidThemeResourceId != 0) {
            // Applied with force after the overlay, so the view's android:theme or app theme wins
            // over the overlay's values.
            contextThemeWrapper.getTheme().applyStyle(androidThemeResourceId, true);
        }

        return contextThemeWrapper;
    }
}
