package talnolor

/**
 * Pairs an id with the action to run when that change is undone.
 */
class UndoEntry(val id: Int, val undoAction: () -> Unit) {
    /** The string resource of the message shown with the undo offer: [id]. */
    val messageResId: Int get() = id
}
