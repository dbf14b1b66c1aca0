/*
 * Interface for an object that exposes a Throwable.
 */
package talnolor;

public interface ThrowableHolder {
    Throwable getThrowable();
}
