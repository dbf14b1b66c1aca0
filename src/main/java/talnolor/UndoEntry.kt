package talnolor

/**
 * Pairs an id with the action to run when that change is undone.
 */
class UndoEntry(val id: Int, val undoAction: () -> Unit)
