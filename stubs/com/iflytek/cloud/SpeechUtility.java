// Stand-in for the iFlytek speech SDK (not served by any registry): the SDK's set-up with the
// app's parameters ("appid=...").
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {
    public static SpeechUtility utility;
    public final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        // The params are only stored; the SDK reads the appid from them.
        utility = new SpeechUtility(params);
        return utility;
    }
}
