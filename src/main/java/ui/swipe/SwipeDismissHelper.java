package ui.swipe;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import view.ViewMetadata;

import accessibility.ViewPredicate;

public final class SwipeDismissHelper implements ViewPredicate {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissHelper(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean dismiss(@NonNull View view) {
        if (behavior.canSwipeDismissView(view)) {
            WeakHashMap<View, ViewMetadata> animators = ViewCompat.a;
            final boolean isRtl = ViewCompat.e_2.d(view) == 1;
            final int direction = behavior.swipeDirection;
            // the view leaves towards the start edge, which depends on the layout direction
            final boolean isValid = direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl
                    || direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl;
            int rd = view.getWidth();
            if (isValid) {
                rd = -rd;
            }
            ViewCompat.n(view, rd);
            view.setAlpha(0f);
            return true;
        }
        return false;
    }
}
