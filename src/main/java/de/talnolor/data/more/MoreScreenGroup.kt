package de.talnolor.data.more

import androidx.annotation.StringRes

/**
 * One section of the More screen: its [title] (0 for none) and its entries, in the order they are shown.
 */
data class MoreScreenGroup(
    @StringRes val title: Int,
    val itemList: List<MoreScreenItem>,
)
