package ug.smart.shopurluq;

import android.view.View;
import android.widget.VideoView;

/**
 * Starts or resumes playback of the VideoView it was built with.
 */
public final class VideoPlayListener implements View.OnClickListener
{
	public final VideoView videoView;

	public VideoPlayListener(VideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void onClick(View view)
	{
		videoView.start();
	}
}
