package talnolor;

/**
 * Declares three no-argument, no-result state-change methods for implementers to define.
 */
public interface Lifecycle {

    void start();

    void pause();

    void release();
}
