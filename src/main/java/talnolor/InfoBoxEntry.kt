package talnolor

import androidx.annotation.DrawableRes

/**
 * Data holder for an info box entry. `useIconTint` determines whether the given `iconResource`
 * is tinted or drawn as is.
 */
data class InfoBoxEntry @JvmOverloads constructor(@DrawableRes val iconResource: Int, val text: String, val useIconTint: Boolean = true) {

    /**
     * Replaces the generated data-class toString; the printed prefix is RmvInfoBoxEntry, not the
     * class name.
     */
    override fun toString(): String =
        "RmvInfoBoxEntry(iconResource=$iconResource, text=$text, useIconTint=$useIconTint)"
}
