/*
 * A brush that paints with the given value at the given alpha and always reports the default
 * color.
 */
package talnolor

data class BrushStyle(val value: BrushValue, override val alpha: Float) : Brush {

    override val colorInt: Long
        get() = Colors.Companion.defaultValue()
    override val paintValue: PaintSource?
        get() = value
}
