/*
 * Wraps a ready-made shader as a brush that returns it for any requested size.
 */
package talnolor

import android.graphics.Shader

internal fun createShaderBrush(shader: Shader): BrushValue {
    return object : BrushValue {
        override fun createShader(size: Long): Shader = shader
    }
}
