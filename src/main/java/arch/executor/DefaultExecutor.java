/*
 * Answers isMainThread by comparing the current thread with the main looper's thread.
 */
package arch.executor;

import android.os.Looper;

/**
 * The executor TaskExecutor delegates to by default.
 */
public class DefaultExecutor extends TaskExecutorBase {
    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
