/*
 * Caches border drawing objects; getBorderPath creates a path with rb.a() on first call and reuses
 * it afterwards.
 */
package talnolor

import androidx.compose.ui.graphics.Canvas

data class BorderCache(
    private var imageBitmap: ap2? = null,
    private var canvas: Canvas? = null,
    private var canvasDrawScope: qa0? = null,
    private var borderPath: nh4? = null,
) {
    fun getBorderPath(): nh4 = borderPath ?: rb.a().also { borderPath = it }
}
