package callback;

import org.xutils.common.Callback;

/**
 * The app's callback for xUtils requests: the String result of CommonCallback, with the start and
 * failure events also under the names some screens give them. A class, so that xUtils finds the
 * String result type through it.
 */
public abstract class RequestCallback implements Callback.CommonCallback<String> {
    public void onStart() {
    }

    public void onStarted() {
    }

    public void onFailure(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onFailure(ex, isOnCallback);
    }

    @Override
    public void onFinished() {
    }
}
