package talnolor

/**
 * Keeps the paths of pointer input nodes that were hit and dispatches pointer events along them.
 *
 * @param rootCoordinates The coordinates used as parent coordinates when dispatching.
 */
class PointerHitTracker(val rootCoordinates: CoordinateSpace) {
    /**
     * Root of the tree of tracked nodes; each path from it is one hit path.
     */
    val hitTestTracker = PointerNodeParent()

    /**
     * Removes detached nodes and clears the tracked hits.
     */
    fun reset() {
        hitTestTracker.removeDetached()
        hitTestTracker.clearHits()
    }

    /**
     * Cancels all currently down pointers.
     */
    fun cancel() {
        hitTestTracker.dispatchCancel()
    }

    /**
     * Dispatches [internalPointerEvent] to the tracked nodes.
     *
     * @return true if the event was dispatched to any node
     */
    fun dispatchPointerEvent(
        internalPointerEvent: PointerInputEventData,
        isInBounds: Boolean
    ): Boolean {
        // When nothing tracked was hit, neither dispatch pass runs.
        val isHit = hitTestTracker.prepareDispatch(
            internalPointerEvent.changes,
            rootCoordinates,
            internalPointerEvent,
            isInBounds
        )

        if (!isHit) {
            return false
        }

        val dispatchedToSomething = hitTestTracker.dispatchMainPass(
            internalPointerEvent.changes,
            rootCoordinates,
            internalPointerEvent,
            isInBounds
        )

        // Both passes always run, since each result is stored before the two are combined. The
        // final pass is not skipped when the main pass reached nothing.
        val dispatchedToEntirePointerInputFilter =
            hitTestTracker.dispatchFinalPass(internalPointerEvent)

        return dispatchedToSomething || dispatchedToEntirePointerInputFilter
    }

    /**
     * Adds the path of [pointerInputNodes] for [pointerId], reusing the matching nodes
     * already tracked.
     */
    fun updatePointerInputNodes(
        pointerId: PointerIdentifier,
        pointerInputNodes: List<UiModifier.Node>,
    ) {
        var parentNode: PointerNodeParent = hitTestTracker
        // Existing nodes are reused until the first mismatch; after that, new nodes are appended.
        var merging = true
        // Example: with [A, B] tracked and the new path [A, C, D], A is reused and gets the
        // pointer id. C does not match, so C and D are appended under A as a new branch.
        for (index in 0 until pointerInputNodes.size) {
            val childNode = pointerInputNodes[index]
            if (merging) {
                val parentNodeChildren = parentNode.children
                val size = parentNodeChildren.size
                val content = parentNodeChildren.content
                var matchingChild: PointerNode? = null
                for (childIndex in 0 until size) {
                    // Every child in this tree is expected to be a PointerNode.
                    val child = content[childIndex] as PointerNode
                    if (child.modifierNode == childNode) {
                        matchingChild = child
                        break
                    }
                }
                if (matchingChild != null) {
                    matchingChild.markIsIn()

                    // A node keeps each pointer id only once, however often the same path is
                    // reported.
                    if (!matchingChild.pointerIds.contains(pointerId)) {
                        matchingChild.pointerIds.add(pointerId)
                    }

                    parentNode = matchingChild
                    continue
                }
                // After the first mismatch nothing below can exist yet, so further lookups are
                // skipped.
                merging = false
            }

            val pointerInputChange = PointerNode(childNode)
            pointerInputChange.pointerIds.add(pointerId)

            parentNode.children.add(pointerInputChange)
            parentNode = pointerInputChange
        }
    }
}
