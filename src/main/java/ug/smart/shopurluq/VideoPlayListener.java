/*
 * Click listener for the video dialog's play button that calls start() on the VideoView it was
 * given.
 */
package ug.smart.shopurluq;

import android.view.View;
import android.widget.VideoView;

public final class VideoPlayListener implements View.OnClickListener {
    public final VideoView videoView;
    public VideoPlayListener(VideoView videoView){
        this.videoView=videoView;
    }
    @Override
    public final void onClick(View v) {
        videoView.start();
    }
}
