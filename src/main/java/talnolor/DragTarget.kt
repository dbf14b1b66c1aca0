package talnolor

/**
 * A view that takes part in drag and drop: it is told when a drag starts, enters or leaves it, moves over it,
 * ends, and when something is dropped on it.
 */
interface DragTarget {
    fun onDragEntered()

    fun onDragExited()

    fun onDragEnded()

    /** Returns true when the target accepts what was dropped. */
    fun onDrop(): Boolean

    /** Called when a drag starts; a target that shows nothing for it keeps this as it is. */
    fun onDragStarted() {}

    /** Called while a drag moves over the target; a target that shows nothing for it keeps this as it is. */
    fun onDragLocation() {}
}
