/*
 * Factory functions wrap a size value in an e01 implementation, and ZERO is one shared e01 that
 * returns zero.
 */
package talnolor

import androidx.compose.ui.unit.Density

abstract class CornerSizes {
    companion object {
        fun relativeCornerSize(percent: Float): e01 = vx4(percent)
        fun fixedCornerSize(size: Int): e01 = nj4(size)
        /**
         * Takes a Float like relativeCornerSize but builds hl1 instead of vx4.
         */
        fun percentCornerSize(percent: Float): e01 = hl1(percent)
        /**
         * Always 0, whatever the size or density.
         */
        val ZERO: e01 = object : e01 {
            override fun a(size: Long, density: Density): Float = 0.0f
            override fun toString(): String = "ZeroCornerSize"
        }
    }
}
