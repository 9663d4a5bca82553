/*
 * Abstract base whose subclasses decide whether the calling thread is the main one.
 */
package arch.executor;

/**
 * Base of the app's task executors.
 */
public abstract class TaskExecutorBase {
    public abstract boolean isMainThread();
}
