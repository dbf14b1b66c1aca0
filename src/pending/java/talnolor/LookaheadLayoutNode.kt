/*
 * Holds the lookahead-pass measurement and position of one NodeCoordinator, and takes direction,
 * density, font scale, parent data and layout node from it. Setting the measure result updates
 * measuredSize. When the result's alignment lines differ from the last recorded copy, it also
 * notifies the alignment lines owner and refreshes that copy. placeAt stores a changed position,
 * notifies the lookahead scope and calls layoutChildrenDuringApproach; then, unless shallow
 * placing, it runs measureNodeContent, which places the children. Lookahead parents and children
 * are reached through the coordinator's wrappedBy and wrapped lookahead delegates.
 */
package talnolor

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Placeable of a [NodeCoordinator] used for the lookahead pass.
 */
abstract class LookaheadLayoutNode
    constructor(val coordinator: NodeCoordinator) : LayoutNodeBase(), LookaheadScope {
    // Becomes true once a non-null measure result is set; until then, reading measureResult
    // throws.
    override val hasMeasureResult: Boolean
        get() = _measureResult != null
    override var position: IntOffset = IntOffset.Zero
    override val layoutDirection: LayoutDirection
        get() = coordinator.layoutDirection
    override val density: Float
        get() = coordinator.density
    override val fontScale: Float
        get() = coordinator.fontScale
    override val parentData: Any?
        get() = coordinator.parentData
    override val lookaheadParent: LayoutNodeBase?
        get() = coordinator.wrappedBy?.lookaheadDelegate
    override val layoutNode: LayoutNode
        get() = coordinator.layoutNode
    val lookaheadLayoutCoordinates = LookaheadLayoutCoordinates(this)
    override val coordinates: LayoutCoordinates
        get() = lookaheadLayoutCoordinates
    val _alignmentLines: MutableMap<ContentHolder, Int> = LinkedHashMap()
    private var oldAlignmentLines: MutableMap<ContentHolder, Int>? = null
    private var _measureResult: MeasureResult? = null
        set(result) {
            // A 120x40 result gives IntSize(120, 40); a null result resets measuredSize to
            // IntSize.Zero.
            result?.let {
                measuredSize = IntSize(it.width, it.height)
            } ?: run { measuredSize = IntSize.Zero }
            // Alignment bookkeeping runs only for a new, non-null result; setting the same object
            // again only stores it.
            if (field != result && result != null) {
                // The owner is not notified when both the recorded and the new line maps are
                // empty, or when the new lines equal the recorded ones.
                if ((!oldAlignmentLines.isNullOrEmpty() || result.lastLines.isNotEmpty()) &&
                    result.lastLines != oldAlignmentLines
                ) {
                    alignmentLinesOwner.alignmentLines.onAlignmentsChanged()
                    // The recorded map is created once and then cleared and refilled, so it holds
                    // a copy of the entries rather than the result's own map.
                    val lines = oldAlignmentLines ?: mutableMapOf<ContentHolder, Int>().also {
                        oldAlignmentLines = it
                    }
                    lines.clear()
                    lines.putAll(result.lastLines)
                }
            }
            // The field is assigned last, so the comparison above still sees the previous result.
            field = result
        }

    override val measureResult: MeasureResult
        get() = checkNotNull(_measureResult) {
            "LookaheadDelegate has not been measured yet when measureResult is requested."
        }

    override fun nextLookaheadNode(): LayoutNodeBase? {
        return coordinator.wrapped?.lookaheadDelegate
    }

    override fun placeAtCurrentPosition() {
        // Reuses the stored position, with no z-index and no layer block. Because the position is
        // unchanged, only the child placement runs, and only when not shallow placing.
        placeAt(position, 0f, null)
    }

    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) {
        // The scope notification and the child layout run only when the offset actually moves.
        if (this.position != position) {
            this.position = position
            layoutNode.layoutDelegate.lookaheadScope?.onLookaheadUpdated()
            layoutChildrenDuringApproach(coordinator)
        }
        // Shallow placing records only the position and skips placing the children.
        if (isShallowPlacing) {
            return
        }
        measureNodeContent()
    }

    open val alignmentLinesOwner: AlignmentLinesOwner
        get() = coordinator.layoutNode.layoutDelegate.alignmentLinesOwner!!

    fun getCachedAlignmentLine(alignmentLine: ContentHolder): Int {
        // Int.MIN_VALUE marks an alignment line with no cached value.
        return _alignmentLines[alignmentLine] ?: Int.MIN_VALUE
    }

    /**
     * Sums up the positions of this node and its parents up to [ancestor].
     */
    fun positionInAncestor(ancestor: LookaheadLayoutNode): IntOffset {
        var totalOffset = IntOffset.Zero
        var node: LookaheadLayoutNode = this
        // The ancestor must be on the wrappedBy chain; otherwise the !! throws once the top is
        // passed. For example, positions (10,5) and (3,2) below the ancestor sum to (13,7). The
        // ancestor's own position is not added.
        while (node != ancestor) {
            val offset = node.position
            totalOffset = IntOffset(totalOffset.x + offset.x, totalOffset.y + offset.y)
            node = node.coordinator.wrappedBy!!.lookaheadDelegate!!
        }
        return totalOffset
    }

    open fun measureNodeContent() {
        val width = measureResult.width
        val direction = coordinator.layoutDirection
        // Remember the shared placement state, place the children and restore it afterwards
        val previousCoordinates = Placeable.PlacementScope.placementCoordinates
        val previousParentWidth = Placeable.PlacementScope.parentWidth
        val previousLayoutDirection = Placeable.PlacementScope.parentLayoutDirection
        val previousLayoutDelegate = Placeable.PlacementScope.layoutDelegate
        // placeChildren runs with this node's width and layout direction as the parent values.
        Placeable.PlacementScope.parentWidth = width
        Placeable.PlacementScope.parentLayoutDirection = direction
        // The call's return value is copied into this node's isPlacingForAlignment after the
        // children are placed.
        val wasPlacingForAlignment = Placeable.PlacementScope.configureForPlacingForAlignment(this)
        measureResult.placeChildren()
        isPlacingForAlignment = wasPlacingForAlignment
        Placeable.PlacementScope.parentWidth = previousParentWidth
        Placeable.PlacementScope.parentLayoutDirection = previousLayoutDirection
        Placeable.PlacementScope.placementCoordinates = previousCoordinates
        Placeable.PlacementScope.layoutDelegate = previousLayoutDelegate
    }
}
