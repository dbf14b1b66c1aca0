/*
 * Static access points for executors. The default, IO, compute and scheduled executors come from
 * the get method of their holder classes. The handler-based scheduler and the serial executor are
 * built new on each call and wrap the Handler or Executor that is passed in.
 */
package talnolor;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public abstract class ExecutorUtils {
    public static Executor defaultExecutor() {
        return DefaultExecutorHolder.get();
    }

    public static Executor ioExecutor() {
        return IoExecutorHolder.get();
    }

    public static Executor computeExecutor() {
        return ComputeExecutorHolder.get();
    }

    public static ScheduledExecutorService scheduledExecutor() {
        return ScheduledExecutorHolder.get();
    }

    public static ScheduledExecutorService handlerScheduledExecutor(Handler handler) {
        return new HandlerScheduledExecutor(handler);
    }

    public static Executor serialExecutor(Executor executor) {
        return new SerialExecutor(executor);
    }
}
