/*
 * Shadows the SDK factory so that both createWXAPI overloads return a Recorder. Its answers follow
 * the static installed flag, and every request it is asked to send is added to a static list.
 * reset clears both, so a test that shares this state must call it first.
 */
package testing;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The WeChat app is the host of the SDK's requests and is not rebuilt: with this shadow the SDK
 * factory hands out an API object that records the requests the app sends. A test that installs
 * WeChat sets {@link #installed}.
 */
@Implements(WXAPIFactory.class)
public class WeChat {
    /**
     * Static, so requests from earlier tests stay here until reset.
     */
    public static final List<BaseReq> sent = new ArrayList<>();
    public static boolean installed;

    /**
     * Context and app id are ignored, and every call returns a new Recorder that reads the same
     * static state.
     */
    @Implementation
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Recorder();
    }

    @Implementation
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Recorder();
    }

    public static void reset() {
        sent.clear();
        installed = false;
    }

    /**
     * Each call answers from installed at the moment of the call, so a test can change the flag
     * after the API object exists.
     */
    static final class Recorder implements IWXAPI {
        public boolean registerApp(String appId) {
            return installed;
        }

        public boolean registerApp(String appId, long flags) {
            return installed;
        }

        public void unregisterApp() {
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Incoming intents are never handled.
            return false;
        }

        public boolean isWXAppInstalled() {
            return installed;
        }

        public int getWXAppSupportAPI() {
            // Non-zero only while installed.
            return installed ? 0x28000000 : 0;
        }

        public boolean openWXApp() {
            return installed;
        }

        public boolean sendReq(BaseReq req) {
            // Recorded whether or not WeChat counts as installed; only the return value depends on
            // the flag.
            sent.add(req);
            return installed;
        }

        public boolean sendResp(BaseResp resp) {
            return installed;
        }

        public void detach() {
        }

        public void setLogImpl(ILog log) {
        }
    }
}
