/*
 * Value class for a tab's horizontal span in Dp. Right is derived from left plus width, so
 * equality and hashing use only the two stored fields.
 */
package talnolor

import androidx.compose.ui.unit.Dp

public class TabPosition(
    public val left: Dp,
    public val width: Dp,
) {
    /**
     * Computed on each read, for example left 16.dp and width 90.dp give right 106.dp.
     */
    public val right: Dp get() = this.left + this.width

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false
        if (this.left != other.left) return false
        if (this.width != other.width) return false
        return true
    }

    public override fun hashCode(): Int {
        var result: Int = this.left.hashCode()
        result = 31 * result + this.width.hashCode()
        return result
    }

    public override fun toString(): String {
        return "TabPosition(left=${this.left}, right=${this.right}, width=${this.width})"
    }
}
