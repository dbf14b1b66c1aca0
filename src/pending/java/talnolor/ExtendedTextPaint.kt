/*
 * Extends the platform TextPaint with text styling (brush, decoration and shadow) and applies each
 * change either to the inherited paint settings or to a native paint built from this object. The
 * setters ignore null and do nothing when the value equals the stored one, so repeating a style
 * costs only a comparison. Color and brush share the native paint: setting a color clears its
 * brush source, and so does applyBrush with a null brush.
 */
package talnolor

import android.text.TextPaint

class ExtendedTextPaint constructor(
    flags: Int,

    density: Float
) : TextPaint(
    flags
) {
    /**
     * Kotlin runs this block before the property initializers below, so density is already set
     * when createNativePaint receives this.
     */
    init {
        this.density = density
    }

    @JvmField
    var brush: BrushSource? = null

    @JvmField
    val nativePaint: NativePaint = createNativePaint(this)

    @JvmField
    var textDecoration: TextDecoration = TextDecoration.None

    @JvmField
    var shadow: Shadow = Shadow.Default

    fun getPaintMode(): Int = nativePaint.paintMode

    fun setPaintMode(mode: Int) {
        nativePaint.paintMode = mode
    }

    fun applyBrush(brush: Brush?, alphaValue: Long, alpha: Float) {
        if ((brush is SolidColorBrush && brush.color != Colors.Unset) || (brush is BrushValue && alphaValue != Spacing.Unset)) {
            // only apply the brush if its color is not Colors.Unset or the alphaValue is not Spacing.Unset
            brush!!.applyBrush(
                alphaValue = alphaValue,
                nativePaint = nativePaint,
                alpha = if (alpha.isNaN()) {
                    nativePaint.alpha
                } else {
                    // Other alphas are clamped to 0..1, so 1.4 becomes 1.
                    alpha.clamp(
                        0f,
                        1f
                    )
                } // a NaN alpha falls back to the paint's current alpha
            )
        } else if (brush == null) {
            // A non-null brush that fails the checks above changes nothing.
            nativePaint.brushSource = null
        }
    }

    fun setColorValue(colorValue: Long) {
        if (colorValue != Colors.Unset) {
            // don't change anything if it is Colors.Unset
            nativePaint.colorValue = colorValue
            nativePaint.brushSource = null
        }
    }

    fun setBrushSource(value: BrushSource?) {
        // a null value is ignored
        value ?: return

        if (brush != value) {
            brush = value
            when (value) {
                // Source types other than these two are still stored in brush but leave the native
                // paint as it was.
                NoBrushSource -> {
                    nativePaint.filterQuality = BinaryChoice.First
                }

                is GradientBrushSource -> {
                    nativePaint.filterQuality = BinaryChoice.Second
                    nativePaint.shaderMatrix = value.matrix
                    nativePaint.shaderTileMode = value.tileMode
                    nativePaint.shaderOffset = value.offset
                    nativePaint.shaderStops = value.stops
                    nativePaint.shader = value.shaderNode
                }
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        // a null value is ignored
        shadow ?: return

        if (this.shadow != shadow) {
            this.shadow = shadow
            // The default shadow removes the shadow layer instead of drawing one.
            if (this.shadow == Shadow.Default) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    correctBlurRadius(this.shadow.blurRadius),
                    this.shadow.offset.x,
                    this.shadow.offset.y,
                    this.shadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        // a null value is ignored
        decoration ?: return

        if (this.textDecoration != decoration) {
            this.textDecoration = decoration
            // Both flags are recomputed, so a decoration lacking a key turns that line style off.
            isUnderlineText = decoration.contains(TextDecoration.Key.Underline)
            isStrikeThruText = textDecoration.contains(TextDecoration.Key.LineThrough)
        }
    }
}
