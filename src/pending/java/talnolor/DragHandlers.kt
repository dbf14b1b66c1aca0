/*
 * Holds optional drag callbacks and drag bounds that default to null and Rect.zero(); only
 * onDragStart cannot be reassigned.
 */
package talnolor

class DragHandlers(
    val onDragStart: (() -> Unit)? = null,
    var dragBounds: Rect = Rect.zero(),
    var onDragMove: (() -> Unit)? = null,
    var onDragEnd: (() -> Unit)? = null,
    var onDragCancel: (() -> Unit)? = null,
    var onDragCapture: (() -> Unit)? = null
)
