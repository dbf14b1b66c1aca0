package talnolor;

/**
 * Defines three ordered phases; all() returns a fresh array of them on each call.
 */
public enum StagePhase {
    Initial,
    Main,
    Final;

    public static final StagePhase[] all() {
        return new StagePhase[]{Initial, Main, Final};
    }
}
