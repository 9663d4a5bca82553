/*
 * Pauses auto-scrolling while a finger is down or moving on the ad pager by clearing the
 * activity's active flag. Any other action sets the flag again. Returning false lets the pager
 * still handle the swipe.
 */
package ug.smart.shopurluq;

import android.view.MotionEvent;
import android.view.View;

public final class AdTouchListener implements View.OnTouchListener {
    public final AdLoaderThread.AdListCallback host;

    public AdTouchListener(AdLoaderThread.AdListCallback host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                host.getActivity().active = false;
                return false;
            case MotionEvent.ACTION_UP:
            default:
                host.getActivity().active = true;
                return false;
        }
    }
}
