/*
 * Item animation used by the agent list. Each row swells to 1.5 times its size on both axes and
 * returns to normal. The two animators are returned together for the adapter to play.
 */
package ug.smart.agent;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

public final class ScaleBounceAnimation implements BaseAnimation {

    @Override
    public Animator[] animators(View view) {
        // The middle 1.5 keyframe makes the scale go up and back in a single animator.
        Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        return new Animator[]{scaleY, scaleX};
    }

}
