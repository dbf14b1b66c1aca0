package talnolor;

import de.talnolor.android.CrashReporter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The process's handler of uncaught exceptions while a {@link CrashReporter} is in place: offers the exception's
 * stack trace as a crash report, then hands the exception on to the handler that was in place before.
 */
public final class UncaughtCrashHandler implements Thread.UncaughtExceptionHandler {

    private final CrashReporter reporter;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public UncaughtCrashHandler(CrashReporter reporter) {
        this.reporter = reporter;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        reporter.sendCrashReport(trace.toString());
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
