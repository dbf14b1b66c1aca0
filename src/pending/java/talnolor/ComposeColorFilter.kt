/*
 * Wraps a platform ColorFilter; the companion builds one as a tint from a color and a blend mode.
 */
package talnolor

class ComposeColorFilter internal constructor(
    val nativeColorFilter: android.graphics.ColorFilter
){
    companion object {
        fun createColorFilter(color: Color, blendMode: BlendMode = BlendMode.z()): ComposeColorFilter = tintColorFilter(color, blendMode)
    }
}
