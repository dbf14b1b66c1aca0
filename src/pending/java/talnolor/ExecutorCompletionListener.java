/*
 * Forwards results that are neither successful nor canceled to a callback, by running a
 * FailureCallbackRunnable on the given executor. onComplete returns early for those two cases and
 * also when cancel() has already set the callback to null. The lock guards that field, and static
 * accessors expose both the callback and the lock.
 */
package talnolor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * A completion listener that relays failed results to its callback through an {@link Executor}.
 */
public final class ExecutorCompletionListener implements CompletionListener {

    @NonNull
    public final Executor executor;

    public final Object lock = new Object();

    @Nullable
    public CompletionCallback callback;

    public ExecutorCompletionListener(@NonNull Executor executor, @NonNull CompletionCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public static CompletionCallback getCallback(ExecutorCompletionListener listener) {
        return listener.callback;
    }

    public static Object getLock(ExecutorCompletionListener listener) {
        return listener.lock;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            // After this, onComplete sees null under the same lock and schedules nothing.
            this.callback = null;
        }
    }

    @Override
    public final void onComplete(TaskResult taskResult) {
        if (taskResult.isSuccessful() || taskResult.isCanceled()) {
            return;
        }

        synchronized (lock) {
            if (this.callback == null) {
                return;
            }
        }
        executor.execute(new FailureCallbackRunnable(this, taskResult));
    }
}
