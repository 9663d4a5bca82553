/*
 * Buffering listener that only logs the buffered percentage and the clip length, converting
 * getDuration's milliseconds to whole seconds (95400 becomes 95).
 */
package app.core;

import android.media.MediaPlayer;

import android.util.Log;

public class VoiceBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent)
	{
		Log.d("Voice进度", percent+"%");
		Log.d("Voice文件长度",player.getDuration()/1000+"");
	}
	
}
