@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.NodeCoordinator

/**
 * Returns the bounds of this layout node relative to its parent, or its own size
 * if it does not have a parent.
 */
val LayoutCoordinates.boundsInParent: Rect
	get() = parentLayoutCoordinates?.localBoundingBoxOf(this) ?: Rect(
		top = 0f,
		left = 0f,
		bottom = size.height.toFloat(),
		right = size.width.toFloat()
	)

/**
 * Returns the local bounds of this layout node relative to its root coordinates.
 */
val LayoutCoordinates.boundsInRoot: Rect
	get() = findRoot().localBoundingBoxOf(this)

/**
 * Returns the offset of this layout node relative to its root coordinates.
 */
val LayoutCoordinates.originInRoot: Offset
	get() = localToRoot(Offset.Zero)

/**
 * Returns the smallest rectangle in window coordinates that contains the bounds of this layout
 * node inside its root, clipped by the root's bounds.
 */
fun LayoutCoordinates.getBoundingBoxInRoot(): Rect {
	val root = findRoot()
	val bounds = boundsInRoot
	val boundsWidth = root.size.width.toFloat()
	val boundsHeight = root.size.height.toFloat()
	// Example: in a root 100 wide, bounds spanning -20 to 30 clamp to 0 to 30.
	val clippedLeft = bounds.left.coerceIn(0f, boundsWidth)
	val clippedTop = bounds.top.coerceIn(0f, boundsHeight)
	val clippedRight = bounds.right.coerceIn(0f, boundsWidth)
	val clippedBottom = bounds.bottom.coerceIn(0f, boundsHeight)

	// Bounds lying wholly outside the root clamp to zero width or height and become Rect.Zero.
	return if (clippedLeft == clippedRight || clippedTop == clippedBottom) {
		Rect.Zero
	} else {
		// All four corners are mapped because the window transform need not keep the rectangle
		// axis-aligned. The result is their enclosing box.
		val topLeft = root.localToWindow(Offset(clippedLeft, clippedTop))
		val topRight = root.localToWindow(Offset(clippedRight, clippedTop))
		val bottomRight = root.localToWindow(Offset(clippedRight, clippedBottom))
		val bottomLeft = root.localToWindow(Offset(clippedLeft, clippedBottom))
		val left = minOf(topLeft.x, topRight.x, bottomLeft.x, bottomRight.x)
		val top = minOf(topLeft.y, topRight.y, bottomLeft.y, bottomRight.y)
		val right = maxOf(topLeft.x, topRight.x, bottomLeft.x, bottomRight.x)
		val bottom = maxOf(topLeft.y, topRight.y, bottomLeft.y, bottomRight.y)
		Rect(left, top, right, bottom)
	}
}

/**
 * Returns the topmost coordinates: the last parent, and if that is a node coordinator,
 * the outermost coordinator wrapping it.
 */
fun LayoutCoordinates.findRoot(): LayoutCoordinates {
	var parent = parentLayoutCoordinates
	var current: LayoutCoordinates = this
	while (parent != null) {
		current = parent
		parent = current.parentLayoutCoordinates
	}
	// Coordinates that are not a NodeCoordinator have no wrappedBy chain, so the last parent is
	// returned.
	val root = current as? NodeCoordinator ?: return current
	current = root
	// Walks outward to the outermost coordinator wrapping the root.
	var wrapper = root.wrappedBy
	while (wrapper != null) {
		current = wrapper
		wrapper = wrapper.wrappedBy
	}
	return current
}
