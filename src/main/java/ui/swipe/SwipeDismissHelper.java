/*
 * Dismisses a view at once, without a swipe gesture, when its SwipeDismissBehavior allows it: the
 * view is pushed one full width sideways, made transparent, and the behavior's dismiss listener is
 * told. The swipe direction and listener are read by reflection from the behavior's private
 * fields.
 */
package ui.swipe;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Field;

import accessibility.ViewPredicate;

public final class SwipeDismissHelper implements ViewPredicate {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissHelper(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean dismiss(@NonNull View view) {
        if (behavior.canSwipeDismissView(view)) {
            final boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            // Reading fails with IllegalStateException if the field is not declared on
            // SwipeDismissBehavior itself.
            final int direction = (Integer) field(behavior, "swipeDirection");
            // the view leaves towards the start edge, which depends on the layout direction
            final boolean isValid = direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl
                    || direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl;
            // For a view 300 wide the offset is 300, or -300 when isValid holds, moving it left by
            // its width.
            int rd = view.getWidth();
            if (isValid) {
                rd = -rd;
            }
            ViewCompat.offsetLeftAndRight(view, rd);
            // Setting alpha to 0 hides the view even where the offset leaves part of it on screen.
            view.setAlpha(0f);
            SwipeDismissBehavior.OnDismissListener listener = (SwipeDismissBehavior.OnDismissListener) field(behavior, "listener");
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        // Nothing is moved or notified when the behavior refuses this view.
        return false;
    }

    /**
     * A field of the behavior (its swipe direction, its dismiss listener) that Material keeps
     * without a getter.
     */
    private static Object field(SwipeDismissBehavior behavior, String name) {
        try {
            Field field = SwipeDismissBehavior.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
