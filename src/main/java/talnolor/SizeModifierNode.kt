/*
 * Lays out one child within minimum and maximum widths and heights given in Dp, and places it at
 * the origin at its own measured size. The four bounds become pixel constraints: an unspecified
 * minimum means zero and an unspecified maximum means unbounded. When enforceIncoming is set,
 * those constraints are clamped into the parent's. Otherwise each unspecified bound is taken from
 * the parent and adjusted so it stays consistent with the specified ones.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrain

class SizeModifierNode(
    var minWidth: Dp,
    var minHeight: Dp,
    var maxWidth: Dp,
    var maxHeight: Dp,
    var enforceIncoming: Boolean,
) : Modifier.Node(), LayoutModifierNode {
    /**
     * Negative pixel values clamp to zero and each minimum is capped by its maximum, so a minimum
     * never exceeds its maximum.
     */
    fun Density.computeConstraints(): Constraints {
        val maxWidth = if (this@SizeModifierNode.maxWidth != Dp.Unspecified) {
            this@SizeModifierNode.maxWidth.roundToPx().coerceAtLeast(0)
        } else {
            Constraints.Infinity
        }

        val maxHeight = if (this@SizeModifierNode.maxHeight != Dp.Unspecified) {
            this@SizeModifierNode.maxHeight.roundToPx().coerceAtLeast(0)
        } else {
            Constraints.Infinity
        }

        var minWidth = 0
        if (this@SizeModifierNode.minWidth != Dp.Unspecified) {
            minWidth = this@SizeModifierNode.minWidth.roundToPx().coerceAtMost(maxWidth).coerceAtLeast(0)
            // A minimum can only reach Infinity when its maximum is unbounded and the rounded Dp
            // is at least that large, and such a minimum becomes zero instead.
            if (minWidth == Constraints.Infinity) {
                minWidth = 0
            }
        }

        var minHeight = 0
        if (this@SizeModifierNode.minHeight != Dp.Unspecified) {
            minHeight = this@SizeModifierNode.minHeight.roundToPx().coerceAtMost(maxHeight).coerceAtLeast(0)
            if (minHeight == Constraints.Infinity) {
                minHeight = 0
            }
        }

        return Constraints(minWidth, maxWidth, minHeight, maxHeight);
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraint: Constraints
    ): MeasureResult {
        val targetConstraints = computeConstraints()
        // Example at density 1: incoming width 300..500 with maxWidth 200dp gives 200..200 either
        // way, since enforcing clamps the target into the incoming range and not enforcing lowers
        // the incoming minimum 300 to the target maximum.
        val combinedConstraint = if (enforceIncoming) {
            constraint.constrain(targetConstraints)
        } else {
            // Unspecified bounds fall back to the incoming constraints
            Constraints(
                if (minWidth != Dp.Unspecified) targetConstraints.minWidth
                else constraint.minWidth.coerceAtMost(targetConstraints.maxWidth),
                if (maxWidth != Dp.Unspecified) targetConstraints.maxWidth
                else constraint.maxWidth.coerceAtLeast(targetConstraints.minWidth),
                if (minHeight != Dp.Unspecified) targetConstraints.minHeight
                else constraint.minHeight.coerceAtMost(targetConstraints.maxHeight),
                if (maxHeight != Dp.Unspecified) targetConstraints.maxHeight
                else constraint.maxHeight.coerceAtLeast(targetConstraints.minHeight)
            )
        }
        val placeable = measurable.measure(combinedConstraint)
        // The node reports the child's measured size and puts the child at its top-left corner.
        return layout(placeable.width, placeable.height) {
            placeable.place(0,0)
        }
    }
}
