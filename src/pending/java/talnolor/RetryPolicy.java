/*
 * StreamFilter that also decides whether a given failure should be retried.
 */
package talnolor;

public interface RetryPolicy extends StreamFilter {
    public abstract boolean isRetryable();

    public abstract boolean shouldRetry(Throwable t);
}
