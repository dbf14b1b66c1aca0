/*
 * Forwards the fallback line-spacing flag to a StaticLayout builder.
 */
package talnolor

import android.text.StaticLayout

object StaticLayoutCompat {
    @JvmStatic
    fun setLineSpacingFallbacks(builder: StaticLayout.Builder, fallback: Boolean) {
        builder.setUseLineSpacingFromFallbacks(fallback)
    }
}
