/*
 * Contract for running a drag block under a MutatePriority, plus a static helper that fills in
 * default arguments.
 */
package talnolor;

public interface Draggable {

    // Uses MutatePriority.Default when bit 0 of the mask is set.
    static Object dragWithDefaults(Draggable draggable, MutatePriority mutatePriority, Function2 block, Continuation continuation, int defaultsMask, Object superCallMarker) {
        // A non-null marker signals a super call, which this target rejects.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drag");
        }
        return draggable.drag((defaultsMask & 1) != 0 ? MutatePriority.Default : mutatePriority, block, continuation);
    }

    /**
     * The block and continuation are passed through unchanged by the helper.
     */
    public abstract Object drag(MutatePriority mutatePriority, Function2 block, Continuation continuation);
}
