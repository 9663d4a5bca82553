/*
 * Plays spoken audio for quiz questions. The constructor registers the speech SDK with the app id
 * from resources and creates a synthesizer, whose init result is only logged. playVoice asks a web
 * endpoint for one question's clip URLs and parses the JSON reply with Gson. It then feeds either
 * the question clip or the explanation clip into the single shared MediaPlayer, which starts once
 * asynchronous preparation completes. release destroys the synthesizer and resets the player.
 */
package app.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;

import com.google.gson.Gson;

import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.IOException;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import ug.smart.items.Voice;
import ug.smart.shopurluq.R;

public class VoicePlayer {
    public SpeechSynthesizer synthesizer;
    /**
     * One player serves every clip, so a new playVoice call cuts off whatever is playing.
     */
    public MediaPlayer player=new MediaPlayer();
    public SpeechInitListener initListener;

    public VoicePlayer(Activity activity) {
        initListener = new SpeechInitListener();
        // 设置你申请的应用appid
        SpeechUtility.createUtility(activity, "appid="+activity.getString(R.string.app_id));
        synthesizer= SpeechSynthesizer.createSynthesizer(activity, initListener);
    }

    public void playVoice(int question_id,final String type) {
        HttpManager client = x.http();
        String url= "https://www.quizapp.example/index.php";

        //构建通用请求所需参数
        RequestParams request = new RequestParams(url, null, null, null);
        request.addParameter("m", "app");
        request.addParameter("v", "getVoiceUrl");
        request.addParameter("lang", "ug");
        request.addParameter("jkbdqsid",question_id);

        // The reply arrives later in this callback, which is why type is final so the anonymous
        // class can read it. Errors and cancellations are ignored, so nothing plays in those
        // cases.
        client.get(request, new CommonCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Gson jp = new Gson();
                Voice voice = jp.fromJson(result, Voice.class);

                // reset returns the player to the idle state, which also stops a clip already
                // playing. setDataSource is only allowed in that state.
                player.reset();

                try {
                    // Only the exact string Q selects the question clip. Any other value plays the
                    // explanation, and a null type throws.
                    if(type.equals("Q"))
                        player.setDataSource(voice.getData().getQuestion_voice());
                    else
                        player.setDataSource(voice.getData().getExplain_voice());
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed setDataSource returns before prepareAsync, which leaves the player
                    // idle.
                    return;
                }
                // prepareAsync returns at once, and VoicePreparedListener starts playback when
                // preparation finishes.
                player.prepareAsync();
                player.setOnPreparedListener(new VoicePreparedListener());
                player.setScreenOnWhilePlaying(true);
                player.setOnBufferingUpdateListener(new VoiceBufferingListener());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    /**
     * Destroys the synthesizer; the player is reset, which stops it in any state and keeps it for
     * the next clip.
     */
    public void release() {
        if(synthesizer!=null) {
            synthesizer.stopSpeaking();
            // 退出时释放连接
            synthesizer.destroy();
        }
        if(player!=null) {
            player.reset();
        }
    }

    private class SpeechInitListener implements  InitListener{

        @Override
        public void onInit(int code) {
            Log.d("Novabyte", "InitListener init() code = " + code);
            // A non-success init code is logged; the voice files still play through the player.
            if (code != ErrorCode.SUCCESS) {
                // 初始化失败
                Log.e("Novabyte", "InitListener init() failed, code = " + code);
            }
        }
    }


}
