// Stand-in for the iFlytek speech SDK (not served by any registry): the listener a synthesizer
// reports its start-up to.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
