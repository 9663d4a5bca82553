package app.core;

import android.media.MediaPlayer;

import androidx.navigation.p_2;

public class VoiceBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent)
	{
		p_2.c("Voice进度", percent+"%");
		// Logs the duration in whole seconds; integer division truncates.
		p_2.c("Voice文件长度",player.getDuration()/1000+"");
	}
	
}
