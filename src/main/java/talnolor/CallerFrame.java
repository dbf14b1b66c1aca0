/*
 * Interface whose single method returns another CallerFrame, so frames can point to the frame that
 * called them.
 */
package talnolor;

public interface CallerFrame {
    CallerFrame getCallerFrame();
}
