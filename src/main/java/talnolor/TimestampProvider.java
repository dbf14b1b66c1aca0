/*
 * Single-method source of a time value in milliseconds, as a long.
 */
package talnolor;

public interface TimestampProvider {
    long getTimeMillis();
}
