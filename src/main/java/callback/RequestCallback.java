package callback;

import org.xutils.common.Callback;

/**
 * The app's callback for xUtils requests: the String result of CommonCallback, with the start and
 * failure events also under the names some screens give them.
 */
public interface RequestCallback extends Callback.CommonCallback<String> {
    default void onStart() {
    }

    default void onStarted() {
    }

    default void onFailure(Throwable ex, boolean isOnCallback) {
    }

    @Override
    default void onError(Throwable ex, boolean isOnCallback) {
        onFailure(ex, isOnCallback);
    }

    @Override
    default void onFinished() {
    }
}
