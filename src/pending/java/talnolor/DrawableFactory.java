/*
 * Wraps an int in ComposeStates.intStateOf and returns it as a Snapshottable.
 */
package talnolor;

public abstract class DrawableFactory {
    public static final Snapshottable forIndex(int i) {
        return ComposeStates.intStateOf(i);
    }
}
