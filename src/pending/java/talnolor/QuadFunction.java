/*
 * A function of four untyped arguments that returns an untyped result.
 */
package talnolor;

public interface QuadFunction extends FunctionDelegate {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
