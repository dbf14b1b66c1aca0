/*
 * A singleton dispatcher that hands every task to the shared scheduler with the default task
 * context. Normal and yield dispatch differ only in the final flag they pass. Asking for
 * parallelism at or above the scheduler's maximum pool size returns this dispatcher itself.
 */
package talnolor;

public final class MainHandlerDispatcher extends IoDispatcher {

    public static final MainHandlerDispatcher instance = new MainHandlerDispatcher();

    @Override
    public IoDispatcher limitParallelism(int parallelism) {
        ParallelismChecks.checkParallelism(parallelism);
        // A limit this high would not restrict anything, so no limited view is created.
        if (parallelism >= SchedulerDefaults.maxPoolSize) {
            return this;
        }
        return super.limitParallelism(parallelism);
    }

    @Override
    public void dispatch(DispatchContext context, Runnable runnable) {
        // The dispatch context argument is ignored, and every task uses the same task context.
        SharedScheduler.INSTANCE.dispatchWithContext(runnable, SchedulerDefaults.taskContext, false);
    }

    @Override
    public void dispatchYield(DispatchContext context, Runnable runnable) {
        SharedScheduler.INSTANCE.dispatchWithContext(runnable, SchedulerDefaults.taskContext, true);
    }
}
