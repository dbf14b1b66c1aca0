/*
 * Routes raw pointer events through a processor and hit-tests the layout tree to assign target
 * nodes to each pointer id. It then hands the processed event to the tracker for delivery. The
 * dispatching flag blocks reentry and makes reset do nothing during a dispatch. pendingChanges is
 * a scratch list reused across hit tests.
 */
package talnolor

class PointerEventDispatcher(val root: LayoutNode) {
    var dispatching = false
    val pointerTracker = PointerTargetTracker(root.coordinates)
    val pointerEventProcessor = PointerEventProcessor()
    val pendingChanges = PendingChangeList()

    fun dispatch(
        pointerEvent: RawPointerEvent,
        positionCalculator: PositionCalculator,
        hover: Boolean
    ): DispatchResult {
        // A nested call during dispatch returns an undispatched result instead of reentering, and
        // the finally block clears the flag even on exceptions.
        if (dispatching) return dispatchResult(
            dispatched = false,
            anyMovementConsumed = false
        )
        return try {
            dispatching = true
            val processed = pointerEventProcessor.process(pointerEvent, positionCalculator)
            val allUp = processed.changes.values.all { !it.pressed && !it.previousPressed }
            processed.changes.values.forEach { change ->
                if (allUp || isRightOnly(change)) {
                    val clip = change.type == ClipMode.Touch
                    root.hitTest(change.position, pendingChanges, clip)
                    if (!pendingChanges.isEmpty()) {
                        pointerTracker.updatePointerInputNodes(change.id, pendingChanges)
                        pendingChanges.clear()
                    }
                }
            }
            val dispatched = pointerTracker.dispatchPointerEvent(processed, hover)
            var anyNeedsVelocity = false
            // The result reports consumed movement when any change has a nonzero offset and is
            // consumed, unless the event suppresses this check.
            if (!processed.suppressMovementConsumption) {
                for (_pc in processed.changes.values) {
                    if (hasNonZeroOffset(_pc)) {
                        if (_pc.isConsumed) {
                            anyNeedsVelocity = true
                            break
                        }
                    }
                }
            }
            dispatchResult(
                dispatched = dispatched,
                anyMovementConsumed = anyNeedsVelocity
            )
        } finally {
            dispatching = false
        }
    }

    fun reset() {
        if (!dispatching) {
            pointerEventProcessor.clear()
            pointerTracker.reset()
        }
    }
}
