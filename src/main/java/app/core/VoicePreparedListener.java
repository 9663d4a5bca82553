package app.core;

import android.media.MediaPlayer;

import androidx.navigation.p_2;

public class VoicePreparedListener implements MediaPlayer.OnPreparedListener{

	@Override
	public void onPrepared(MediaPlayer player)
	{
		// 异步准备完成
		p_2.c("Voice异步文件准备完成");

		p_2.c("Voice异步文件时长", player.getDuration()/1000+"");
		// Playback starts only after asynchronous preparation completes.
		player.start();

	}
}
