/*
 * Draws a path built from pathData and trimmed to a fraction range, first with basePath at
 * baseAlpha and then with animatedPath under a cached stroke style. Setters store values, raise
 * dirty flags and call invokeCallback; onBind consumes the flags, rebuilding cachedPath, the
 * trimmed copy or the stroke style only as needed.
 */
package talnolor

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

class TrimPathPainter : CallbackHolder() {

    private var label: String = ""
    private var basePath: Brush? = null
    private var baseAlpha: Float = 1f
    private var pathData: List<Any> = emptyPathData
    private var fillType: Int = defaultFillType
    private var animatedPath: Brush? = null
    private var animatedAlpha: Float = 1f
    private var strokeWidth: Float = 0f
    private var strokeCap: Int = defaultStrokeCap
    private var strokeJoin: Int = defaultStrokeJoin
    private var miterLimit: Float = 4f
    private var trimStart: Float = 0f
    private var trimEnd: Float = 1f
    private var trimOffset: Float = 0f

    /**
     * Starts true so the first onBind builds cachedPath from pathData; trimDirty can start false
     * because rebuildPath also runs updateTrim.
     */
    private var pathDirty = true
    private var dashDirty = true
    private var trimDirty = false

    private var dashEffect: StrokeStyle? = null
    private val cachedPath = PathFactory.create()
    /**
     * Aliases cachedPath until a partial trim needs its own path; updateTrim tests this identity
     * to decide whether to allocate one.
     */
    private var trimmedPath: Path2 = cachedPath
    private val pathMeasure by lazy(LazyThreadSafetyMode.NONE) {
        PathMeasureFactory.create()
    }

    override fun onBind(dm: DrawScope) {
        // A rebuild already recomputes the trim, so updateTrim runs alone only when pathData is
        // unchanged; both flags are cleared afterwards.
        if (pathDirty) {
            rebuildPath()
        } else if (trimDirty) {
            updateTrim()
        }
        pathDirty = false
        trimDirty = false

        basePath?.let { base ->
            dm.drawPath(trimmedPath, base, baseAlpha)
        }

        animatedPath?.let { animated ->
            val effect = if (dashDirty || dashEffect == null) {
                StrokeStyle(strokeWidth, miterLimit, strokeCap, strokeJoin).also {
                    dashEffect = it
                    dashDirty = false
                }
            } else dashEffect!!
            dm.drawPath(trimmedPath, animated, animatedAlpha, effect)
        }
    }

    fun setPath(brush: Brush?) {
        basePath = brush
        invokeCallback()
    }

    fun setBaseAlpha(alpha: Float) {
        baseAlpha = alpha
        invokeCallback()
    }

    fun setLabel(value: String) {
        label = value
        invokeCallback()
    }

    fun setPathData(value: List<Any>) {
        pathData = value
        pathDirty = true
        invokeCallback()
    }

    fun setFillType(type: Int) {
        fillType = type
        trimmedPath.setFillType(type)
        invokeCallback()
    }

    fun setAnimatedPath(brush: Brush?) {
        animatedPath = brush
        invokeCallback()
    }

    fun setAnimatedAlpha(alpha: Float) {
        animatedAlpha = alpha
        invokeCallback()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        dashDirty = true
        invokeCallback()
    }

    fun setStrokeCap(cap: Int) {
        strokeCap = cap
        dashDirty = true
        invokeCallback()
    }

    fun setStrokeJoin(join: Int) {
        strokeJoin = join
        dashDirty = true
        invokeCallback()
    }

    fun setMiterLimit(limit: Float) {
        miterLimit = limit
        dashDirty = true
        invokeCallback()
    }

    fun setTrimStart(start: Float) {
        // Equal values return early, so repeated trim updates neither mark the trim dirty nor fire
        // the callback.
        if (trimStart != start) {
            trimStart = start
            trimDirty = true
            invokeCallback()
        }
    }

    fun setTrimEnd(end: Float) {
        if (trimEnd != end) {
            trimEnd = end
            trimDirty = true
            invokeCallback()
        }
    }

    fun setTrimOffset(offset: Float) {
        if (trimOffset != offset) {
            trimOffset = offset
            trimDirty = true
            invokeCallback()
        }
    }

    fun rebuildPath() {
        pathData.writePathData(cachedPath)
        updateTrim()
    }

    override fun toString(): String = cachedPath.toString()

    fun updateTrim() {
        // The full range needs no copy, so drawing uses cachedPath directly.
        if (trimStart == 0f && trimEnd == 1f) {
            trimmedPath = cachedPath
        } else {
            if (trimmedPath == cachedPath) {
                trimmedPath = PathFactory.create()
            } else {
                // A reused trim path is reset, with its fill type saved and restored around the
                // reset.
                val t = trimmedPath.getFillType()
                trimmedPath.reset()
                trimmedPath.setFillType(t)
            }
            pathMeasure.setPath(cachedPath, false)
            val length = pathMeasure.getLength()
            // The offset shifts both ends and % 1f wraps them into 0 to 1: with length 100,
            // trimStart 0.5, trimEnd 0.9 and trimOffset 0.3, start is 80 and stop is about 20.
            val start = ((trimStart + trimOffset) % 1f) * length
            val stop = ((trimEnd + trimOffset) % 1f) * length
            // the trimmed range wraps around the end of the path
            if (start > stop) {
                // That example appends 80 to 100 and then 0 to 20; trimEnd 1 with no offset also
                // lands here, because 1 % 1 gives stop 0.
                pathMeasure.getSegment(start, length, trimmedPath, true)
                pathMeasure.getSegment(0f, stop, trimmedPath, true)
            } else {
                pathMeasure.getSegment(start, stop, trimmedPath, true)
            }
        }
    }
}
