package talnolor

import androidx.compose.ui.graphics.c

/**
 * Each value is a single shared instance, reused by every caller.
 */
internal object GraphicsDefaults {
    val zeroConstraints: Long = fw0.b(0, 0, 0, 0, 15, null)
    /**
     * This is a no-op block for places that require a lambda.
     */
    val emptyBlock: c.() -> Unit = {}
}
