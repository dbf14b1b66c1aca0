/*
 * Prepares StyledProductIcon values for ProductResourceProvider's constructors. initStyle
 * guarantees a foreground color by filling a zero value with the product signet text color.
 * rmvGetIconWithDarkModeColors replaces the background of products in classes 1, 2 and 4 with a
 * fixed color resource.
 */
@file:JvmName("ProductResourceProviderKt")

package de.talnolor.utils

import android.content.Context
import android.graphics.drawable.Drawable

import de.talnolor.android.R
import de.talnolor.data.Product
import de.talnolor.data.StyledProductIcon

import talnolor.DrawableUtils

/**
 * A foreground of 0 is treated as unset, and the icon is rebuilt with the signet text color;
 * otherwise the created icon is returned as is.
 */
internal fun initStyle(context: Context, icon: StyledProductIcon?): StyledProductIcon {
    val result = StyledProductIcon.create(icon)
    return if (result.foregroundColor == 0) {
        val foregroundColor: Int = DrawableUtils.getColor(context, R.color.haf_product_signet_text)
        StyledProductIcon.create(icon, foregroundColor = foregroundColor)
    } else {
        result
    }
}

/**
 * Only product classes 1, 2 and 4 are recolored; every other product keeps its icon unchanged.
 */
internal fun rmvGetIconWithDarkModeColors(
    product: Product,
    context: Context
): StyledProductIcon = if (product.productClass in listOf(
        1,
        2,
        4
    )
) {
    product.icon.copy(
        backgroundColor = context.getColor(R.color.haf_prod_ice)
    )
} else {
    product.icon
}

/** The drawable of this product icon (its resource key, else the default product names), null if there is none. */
fun StyledProductIcon?.asProductDrawable(context: Context): Drawable? = ProductResourceProvider(context, this).getDrawable()
