/*
 * Reads alignment data for a LookaheadNodeCoordinator from its lookahead delegate: the delegate's
 * position offsets a given point, and its measure result supplies the alignment lines.
 */
package talnolor

import androidx.compose.ui.unit.IntOffset

internal class AlignmentLinesProvider(alignmentLinesOwner: AlignmentLinesOwner) : AlignmentLinesProviderBase(alignmentLinesOwner) {

    override fun LookaheadNodeCoordinator.calculatePositionInParent(position: Long): Long {
        // Each override requires lookaheadDelegate. A null delegate throws NullPointerException.
        val lookaheadLayoutNode = lookaheadDelegate!!
        val nodePosition = lookaheadLayoutNode.position
        // Adds the node's position to the given offset, e.g. node (10, 20) plus (5, 5) gives (15,
        // 25).
        return Offset.plus(Offsets.of(IntOffset.x(nodePosition), IntOffset.y(nodePosition)), position)
    }

    /**
     * Returns the map straight from the delegate's measure result rather than building one here.
     */
    override fun LookaheadNodeCoordinator.calculateAlignmentLines(): Map<AlignmentLine, Int> {
        val lookaheadLayoutNode = lookaheadDelegate!!
        return lookaheadLayoutNode.measureResult.alignmentLines
    }

    /**
     * Delegates the single-line lookup to getAlignmentLine, which decides what a line missing from
     * the delegate yields.
     */
    override fun LookaheadNodeCoordinator.calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
        val lookaheadLayoutNode = lookaheadDelegate!!
        return lookaheadLayoutNode.getAlignmentLine(alignmentLine)
    }
}
