/*
 * Enum with two constants, Immediately and OnIterationFinish, in that ordinal order.
 */
package talnolor;

public enum UpdateTiming {
    Immediately,

    OnIterationFinish;

}
