/*
 * Starts playback as soon as asynchronous preparation of a clip finishes, first logging the clip
 * length in whole seconds.
 */
package app.core;

import android.media.MediaPlayer;

import android.util.Log;

public class VoicePreparedListener implements MediaPlayer.OnPreparedListener{

	@Override
	public void onPrepared(MediaPlayer player)
	{
		// 异步准备完成
		Log.d("Voice", "Voice异步文件准备完成");

		Log.d("Voice异步文件时长", player.getDuration()/1000+"");
		player.start();

	}
}
