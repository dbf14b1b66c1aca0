/*
 * Sends each task to the primary executor. If that call throws a RuntimeException, the task is not
 * retried elsewhere. The toggle chooses between calling the fallback handler when it is enabled
 * and reporting the exception when it is not. In both cases the exception is rethrown to the
 * caller.
 */
package talnolor;

import java.util.concurrent.Executor;

public final class FallbackExecutor implements Executor {
    public final FallbackHandler fallback;
    public final ErrorReporter logger;
    public final Executor primary;
    public final ToggleBuilder shouldFallback;

    public FallbackExecutor(Executor executor, ToggleBuilder toggleBuilder, FallbackHandler fallbackHandler, ErrorReporter errorReporter) {
        this.primary = executor;
        this.shouldFallback = toggleBuilder;
        this.fallback = fallbackHandler;
        this.logger = errorReporter;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Executor executor = this.primary;
        ToggleBuilder toggle = this.shouldFallback;
        FallbackHandler fallbackHandler = this.fallback;
        ErrorReporter reporter = this.logger;
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            if (toggle.isEnabled()) {
                fallbackHandler.onFallback();
            } else {
                reporter.report(e);
            }
            // Rethrowing means a caller of execute still sees the failure after the fallback or
            // report.
            throw e;
        }
    }
}
