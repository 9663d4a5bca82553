/*
 * Provides one shared TaskExecutor that is created lazily on the first getInstance call and holds
 * a DefaultExecutor, and tells whether the calling thread is the Android main thread.
 */
package arch.executor;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class TaskExecutor extends TaskExecutorBase {

    public static volatile TaskExecutor instance;

    @NonNull
    public DefaultExecutor defaultExecutor;

    @NonNull
    public DefaultExecutor delegate = defaultExecutor = new DefaultExecutor();

    @NonNull
    public static TaskExecutor getInstance() {
        // The fast path skips the lock once instance is set; the second null check inside the lock
        // stops two racing threads from each creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        // True only when the caller runs on the thread of the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
