// Stand-in for the iFlytek speech engine (not served by any registry, and an engine is not
// rebuilt here): it starts at once, reports success and speaks nothing; the app plays the voice
// files the voice server names through MediaPlayer.
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechSynthesizer {
    public boolean destroyed;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        listener.onInit(ErrorCode.SUCCESS);
        return synthesizer;
    }

    /**
     * Empty body, since nothing is ever spoken; the SDK's stopSpeaking halts playback.
     */
    public void stopSpeaking() {
    }

    public void destroy() {
        destroyed = true;
    }
}
