/*
 * Keeps one ThreadContext per thread in a shared ThreadLocal, and reports a fallback when none is
 * stored.
 */
package talnolor;

public abstract class ThreadContextUtil {

    public static final ThreadLocal threadContext = new ThreadLocal();

    public static final ThreadContext currentContext() {
        ThreadContext context = (ThreadContext) threadContext.get();
        // Threads with no stored context get ThreadParker.INSTANCE.
        return context == null ? ThreadParker.INSTANCE : context;
    }

    public static final boolean isInjectedContext() {
        // Identity comparison against DefaultThreadContext.INSTANCE.
        ThreadContext context = (ThreadContext) threadContext.get();
        // False both when nothing is stored and when the default instance is stored.
        return context != null && context != DefaultThreadContext.INSTANCE;
    }
}
