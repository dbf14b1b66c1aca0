package haf

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * What a product signet draws: its background [color], the [label], the product class ([type]) and [operator] name
 * (which pick the delay colour), an optional product icon and the delay in minutes (no badge when null).
 */
data class ProductSignet(
    @ColorInt val color: Int,
    val label: String,
    val type: Int,
    val operator: String?,
    @DrawableRes val iconRes: Int?,
    val delay: Int?,
)
