/*
 * Defines one call that acts on a view and returns whether it took effect.
 */
package accessibility;

import android.view.View;

/**
 * An action on a view that reports whether it applied.
 */
public interface ViewPredicate {
    boolean dismiss(View view);
}
