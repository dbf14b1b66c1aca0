/*
 * Maps a Configuration's integer layout direction to Compose's LayoutDirection, where anything
 * other than RTL becomes Ltr. Also multiplies 4x4 float matrices in place, each stored as a
 * 16-element array indexed row*4+col.
 */
package talnolor

import android.content.res.Configuration
import android.view.View
import androidx.compose.ui.unit.LayoutDirection

internal val Configuration.layoutDirection: LayoutDirection
    get() = layoutDirectionOf(this.layoutDirection)

private fun layoutDirectionOf(layoutDirection: Int): LayoutDirection = when (layoutDirection) {
    View.LAYOUT_DIRECTION_RTL -> LayoutDirection.Rtl
    else -> LayoutDirection.Ltr
}

// Replaces first with the 4x4 product second x first.
private fun multiplyMatrices(first: FloatArray, second: FloatArray) {
    // dot multiplies row `row` of the receiver (elements row*4 to row*4+3) by column `col` of the
    // argument (elements col, col+4, col+8, col+12).
    fun FloatArray.dot(row: Int, second: FloatArray, col: Int): Float =
        this[row * 4 + 0] * second[col + 4 * 0] +
            this[row * 4 + 1] * second[col + 4 * 1] +
            this[row * 4 + 2] * second[col + 4 * 2] +
            this[row * 4 + 3] * second[col + 4 * 3]

    // save values temporarily
    val temp0series = second.dot(0, first, 0)
    // All sixteen results are computed before any write because first is both input and output.
    // Writing first[0] early would change column 0, which the later dot calls still read.
    val temp0series1 = second.dot(0, first, 1)
    val temp0series2 = second.dot(0, first, 2)
    val temp0series3 = second.dot(0, first, 3)
    val temp1series = second.dot(1, first, 0)
    val temp1series1 = second.dot(1, first, 1)
    val temp1series2 = second.dot(1, first, 2)
    val temp1series3 = second.dot(1, first, 3)
    val temp2series = second.dot(2, first, 0)
    val temp2series1 = second.dot(2, first, 1)
    val temp2series2 = second.dot(2, first, 2)
    val temp2series3 = second.dot(2, first, 3)
    val temp3series = second.dot(3, first, 0)
    val temp3series1 = second.dot(3, first, 1)
    val temp3series2 = second.dot(3, first, 2)
    val temp3series3 = second.dot(3, first, 3)

    // write back values
    first[0] = temp0series
    first[1] = temp0series1
    first[2] = temp0series2
    first[3] = temp0series3
    first[4] = temp1series
    first[5] = temp1series1
    first[6] = temp1series2
    first[7] = temp1series3
    first[8] = temp2series
    first[9] = temp2series1
    first[10] = temp2series2
    first[11] = temp2series3
    first[12] = temp3series
    first[13] = temp3series1
    first[14] = temp3series2
    first[15] = temp3series3
}

/**
 * left is passed as first and right as second, so left ends up holding the product right x left.
 */
internal fun multiplyMatrix(left: FloatArray, right: FloatArray) {
    multiplyMatrices(left, right)
}
