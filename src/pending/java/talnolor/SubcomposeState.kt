/*
 * Wraps a SubcomposeSlotsState that is created lazily on a node and shared through
 * node.subcomposeState. setContent must run first: it attaches the node's state or reuses it,
 * stores it, resets recomposition and applies this object's slot reuse policy. Every other member
 * goes through requireState and throws IllegalArgumentException until then. setMeasurePolicy,
 * setModifier and setDensity forward their arguments to the stored state, and createSlot
 * subcomposes content under a slot id.
 */
package talnolor

class SubcomposeState(
    private val slotReusePolicy: SlotReusePolicy
) {
    /**
     * The no-argument constructor uses DefaultSlotReusePolicy.
     */
    constructor() : this(DefaultSlotReusePolicy)

    private var state: SubcomposeSlotsState? = null

    val setContent: (a73, SubcomposeState) -> Unit = { node, source ->
        val current = node.subcomposeState
            ?: SubcomposeSlotsState(node, slotReusePolicy).also { node.subcomposeState = it }

        state = current
        requireState().resetRecomposition()
        requireState().setSlotReusePolicy(slotReusePolicy)
    }

    val setMeasurePolicy: (a73, (SlotHandle, Int) -> Unit) -> Unit = { node, policy ->
        node.h(requireState().createMeasurePolicy(policy))
    }

    val setModifier: (a73, lo0) -> Unit = { node, constraints ->
        requireState().setConstraints(constraints)
    }

    val setDensity: (a73, (Any?, Any?) -> Any?) -> Unit = { node, density ->
        requireState().setCompositionContext(density)
    }

    fun forceRecompose() {
        requireState().forceRecomposeAll()
    }

    fun releaseSlots() {
        requireState().releaseSlots()
    }

    fun createSlot(slotId: Any?, content: (Any?, Any?) -> Any?): SlotHandle {
        return requireState().subcompose(slotId, content)
    }

    private fun requireState(): SubcomposeSlotsState {
        return requireNotNull(state) { "SubcomposeLayoutState is not attached to SubcomposeLayout" }
    }

    interface SlotHandle {
        val index: Int

        fun setSize(index: Int, size: Long)

        fun dispose()
    }
}
