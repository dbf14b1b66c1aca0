package talnolor;

public interface Transformer {
    /**
     * Maps a modifier to another one, given the screen state.
     */
    UiModifier transform(UiModifier modifier, ScreenState s);
}
