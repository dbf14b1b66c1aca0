/*
 * Adapts a scrollable state to drag handling. drag opens a scroll session at the given priority
 * and runs the block inside it. dragBy converts each delta to an offset and dispatches it as a
 * drag-sourced scroll.
 */
package talnolor

class ScrollableDragHandler(
    val scrollLogic: ValueHolder<ScrollLogic>
) : Draggable, DragDeltaScope {

    var dragScope: ScrollStepScope = androidx.compose.foundation.gestures.a.b()

    // Remembers the active scroll scope so that drag deltas are dispatched through it
    override suspend fun drag(
        priority: ScrollPriority,
        block: suspend DragDeltaScope.() -> Unit
    ) {
        scrollLogic.value.scrollableState.scroll(priority) {
            dragScope = this
            block.invoke(this@ScrollableDragHandler)
        }
    }

    /**
     * dragBy is meant to be called inside drag's block; called elsewhere, it uses whichever scope
     * was stored last.
     */
    override fun dragBy(delta: Float) {
        with(scrollLogic.value) {
            with(dragScope) {
                dispatchScroll(toOffset(delta), ScrollSource.drag)
            }
        }
    }
}
