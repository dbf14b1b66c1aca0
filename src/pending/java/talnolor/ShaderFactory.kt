/*
 * Passes the gradient arguments unchanged to dc.a and returns its Shader.
 */
package talnolor

import android.graphics.Shader

internal object ShaderFactory {
     fun createGradientShader(x1: Long, x2: Long, colors: List<*>, stops: List<Float>?, mode: Int): Shader {
        return dc.a(x1, x2, colors, stops, mode)
    }

}
