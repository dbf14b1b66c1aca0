/*
 * Keeps the clip shape for a drawn layer and turns it into both canvas clipping and an
 * android.graphics.Outline. updateShape and updateSize store the shape, alpha, clip flag,
 * elevation, layout direction, density and size, and set the dirty flag when any of them except
 * alpha changes. Any later call to getOutlinePath, getOutline or drawOutline runs updateCache
 * first. updateCache asks the Shape for an outline and stores it as a rectangle, a simple corner
 * radius or a path. drawOutline then clips with the path, a cached rounded-rect path, or a plain
 * rectangle. isInsideClip hit-tests against the outline data kept by the last cache update.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import android.graphics.Outline
import android.os.Build
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.isInOutline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt
import androidx.compose.ui.graphics.Outline as GraphicsOutline

class OutlineClip(density: Density) {

    /**
     * The path used to clip to the rounded rectangle when there is no outline path.
     * This is created lazily.
     */
    private var clipPath: Path? = null

    /**
     * The rounded rectangle last added to [clipPath], kept to decide whether the
     * path can be reused.
     */
    private var clipRoundRect: RoundRect? = null

    /**
     * The corner radius of a simple rounded rectangle outline, or 0.
     */
    private var cornerRadius: Float = 0f
    /**
     * True when clipping is requested or elevation is positive; without it no outline is created
     * and getOutline returns null.
     */
    private var hasClip = false
    /**
     * Passed unchanged to isInOutline as its two extra path arguments.
     */
    private var outlineLeft: Path? = null
    private var outlineRight: Path? = null
    /**
     * One platform Outline object reused across every update; only its contents and alpha change.
     */
    private val outline = Outline()
    /**
     * The Compose outline from the last shape.createOutline call, kept for hit-testing in
     * isInsideClip.
     */
    private var outlineData: GraphicsOutline? = null
    private var density: Density = density
    /**
     * Becomes false only when a non-convex path could not be put into the platform outline, which
     * makes getOutline return null.
     */
    private var isOutlineValid = true
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    private var outlinePath: Path? = null
    private var roundRectPath: Path? = null
    private var shape: Shape = RectangleShape
    /**
     * Set when the platform outline reports it cannot clip the current path; exposed inverted
     * through canClip.
     */
    private var cannotClip = false

    init {
        outline.alpha = 1f
    }

    /** The top left offset reported by the current [outline]  */
    private var topLeft: Offset = Offset.Zero

    /** The size of the [outline] */
    private var resolvedSize: Size = Size.Zero

    /** The size passed to the outline, which might not match resolvedSize */
    private var rawSize = Size.Zero
    /**
     * Set by updateShape and updateSize; updateCache recomputes the outline only while this is
     * true and then clears it.
     */
    private var dirty = false

    /**
     * Picks one of three clips: the outline path, a rounded rect when a simple corner radius was
     * stored, or a plain rectangle from topLeft and resolvedSize.
     */
    fun drawOutline(canvas: Canvas) {
        val outlinePath = getOutlinePath()

        if (outlinePath != null) {
            canvas.clipPath(outlinePath)
        } else {
            val radius = cornerRadius
            if (radius > 0f) {
                var path = clipPath
                val topLeft = topLeft
                val size = resolvedSize
                val rect = clipRoundRect
                // Rebuilds only when no path exists yet or the cached rect differs. For example,
                // topLeft (0,0), size 100x50 and radius 8 give RoundRect(0, 0, 100, 50, 8).
                if (path == null || !isRoundRectSame(rect, topLeft, size, radius)) {
                    val newRect = RoundRect(
                        topLeft.x,
                        topLeft.y,
                        topLeft.x + size.width,
                        topLeft.y + size.height,
                        CornerRadius(radius)
                    )
                    if (path == null) {
                        path = Path()
                    } else {
                        // Reuses the existing Path object by resetting it instead of allocating a
                        // new one on each change.
                        path.reset()
                    }
                    path.addRoundRect(newRect)
                    this.clipRoundRect = newRect
                    this.clipPath = path
                }
                canvas.clipPath(path)
            } else {
                // Also covers the reset state, where topLeft is zero and resolvedSize equals the
                // raw size, so a layer without a clip outline is clipped to its own bounds.
                val left = topLeft.x
                val top = topLeft.y
                val right = left + resolvedSize.width
                val bottom = top + resolvedSize.height
                canvas.clipRect(left, top, right, bottom)
            }
        }
    }

    fun getOutlinePath(): Path? {
        updateCache()
        return outlinePath
    }

    fun getOutline(): Outline? {
        updateCache()
        return if (hasClip && isOutlineValid) outline else null
    }

    val canClip: Boolean
        get() = !cannotClip

    fun isInsideClip(position: Offset): Boolean {
        // With no clip requested, or no outline data yet, every point counts as inside.
        if (!hasClip) return true
        val outlineData = outlineData ?: return true
        return isInOutline(
            outlineData,
            position.x,
            position.y,
            outlineLeft,
            outlineRight
        )
    }

    fun isRoundRectSame(
        rect: RoundRect?,
        topLeft: Offset,
        size: Size,
        radius: Float
    ): Boolean {
        // Floats are compared exactly and only the top-left x radius is checked, which is enough
        // because isSimple requires all corners to share one radius.
        return rect != null && rect.isSimple &&
                rect.left == topLeft.x &&
                rect.top == topLeft.y &&
                rect.right == topLeft.x + size.width &&
                rect.bottom == topLeft.y + size.height &&
                rect.topLeftCornerRadius.x == radius
    }

    /**
     * Alpha is applied at once without marking the cache dirty. The return value reports only a
     * shape change (by equals), not changes to clip, direction or density.
     */
    fun updateShape(
        shape: Shape,
        alpha: Float,
        clip: Boolean,
        elevation: Float,
        layoutDirection: LayoutDirection,
        density: Density
    ): Boolean {
        outline.alpha = alpha
        val shapeChanged = this.shape != shape
        if (shapeChanged) {
            this.shape = shape
            dirty = true
        }
        // A positive elevation alone is enough to build an outline, even when clip is false.
        val usePath = clip || elevation > 0f
        if (hasClip != usePath) {
            hasClip = usePath
            dirty = true
        }
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
            dirty = true
        }
        if (this.density != density) {
            this.density = density
            dirty = true
        }
        return shapeChanged
    }

    fun updateSize(size: Size) {
        if (rawSize != size) {
            rawSize = size
            dirty = true
        }
    }

    /**
     * Clears every derived value before rebuilding, so nothing from an earlier shape survives. A
     * zero width or height gives an empty outline and no path.
     */
    private fun updateCache() {
        if (dirty) {
            topLeft = Offset.Zero
            resolvedSize = rawSize
            cornerRadius = 0f
            outlinePath = null
            dirty = false
            cannotClip = false
            if (hasClip &&
                (rawSize.width > 0f) &&
                (rawSize.height > 0f)
            ) {
                isOutlineValid = true
                val outlineData = shape.createOutline(
                    size = rawSize,
                    layoutDirection = layoutDirection,
                    density = density
                )
                // The qualified this is needed because the local val shadows the property of the
                // same name.
                this@OutlineClip.outlineData = outlineData
                when (outlineData) {
                    is GraphicsOutline.Rectangle -> setRect(outlineData.rect)
                    is GraphicsOutline.Rounded -> setRoundRect(outlineData.roundRect)
                    is GraphicsOutline.Generic -> setPath(outlineData.path)
                }
            } else {
                outline.setEmpty()
            }
        }
    }

    private fun setPath(path2: Path) {
        // On API 28 and below the platform Outline accepts only convex paths, so a non-convex path
        // is kept only in outlinePath and used for canvas clipping.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !path2.isConvex) {
            // If the path is not convex, we cannot use the android Outline
            isOutlineValid = false
            // Clear the path from the Outline in case we no longer have a path to display
            outline.setEmpty()
            // Use path clipping if the outline generated failed to be a convex path
            cannotClip = true
        } else {
            // The platform outline needs the underlying android.graphics.Path, which only
            // AndroidPath exposes.
            if (path2 !is AndroidPath) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }
            outline.setConvexPath(path2.internalPath)
            cannotClip = !outline.canClip()
        }
        // Stored in both branches, so drawOutline always clips with the path when one was
        // produced.
        outlinePath = path2
    }

    /**
     * The platform outline takes whole pixels, rounded per edge (left 0.4 becomes 0, right 10.6
     * becomes 11), while topLeft and resolvedSize keep the exact floats for drawOutline.
     */
    private fun setRect(rect: Rect) {
        topLeft = Offset(rect.left, rect.top)
        resolvedSize = Size(rect.width, rect.height)
        outline.setRect(
            rect.left.roundToInt(),
            rect.top.roundToInt(),
            rect.right.roundToInt(),
            rect.bottom.roundToInt()
        )
    }

    /**
     * A simple rounded rect goes straight into the platform outline and sets cornerRadius. Rects
     * with differing corners are drawn into a reused path and handled by setPath.
     */
    private fun setRoundRect(roundRect: RoundRect) {
        val radius = roundRect.topLeftCornerRadius.x
        topLeft = Offset(roundRect.left, roundRect.top)
        resolvedSize = Size(roundRect.width, roundRect.height)
        if (roundRect.isSimple) {
            outline.setRoundRect(
                roundRect.left.roundToInt(),
                roundRect.top.roundToInt(),
                roundRect.right.roundToInt(),
                roundRect.bottom.roundToInt(),
                radius
            )
            cornerRadius = radius
        } else {
            val path = roundRectPath ?: run {
                val newPath = Path()
                roundRectPath = newPath
                newPath
            }
            path.reset()
            path.addRoundRect(roundRect)
            setPath(path)
        }
    }
}
