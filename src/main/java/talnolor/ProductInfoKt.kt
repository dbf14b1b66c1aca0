/*
 * Builds RmvProductSignet display models from a Product and the products joined with it. The
 * numeric product class decides the label text and whether an icon is shown.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Product
import de.talnolor.utils.ProductResourceProvider

/**
 * Uses short names for the product and its joined products, and always leaves delayInMinutes null.
 */
fun Product.toProductInfo(
    context: Context, joinedProducts: List<Product>,
): RmvProductSignet {
    // product classes whose signet shows the product icon
    val productIconWithTextList = listOf(32, 64, 128, 256, 512, 1024)

    val productResourceProvider = ProductResourceProvider(context, this)

    return RmvProductSignet(
        backgroundColor = productResourceProvider.backgroundColor,
        text = getProductShortName(),
        productClass = productClass,
        productCategory = category,
        productIconRes = if (this.productClass in productIconWithTextList) {
            // An icon is set only for classes 32, 64, 128, 256, 512 and 1024; other classes get no
            // icon.
            productResourceProvider.drawableResourceId
        } else null,
        delayInMinutes = null,
        joinedTextList = joinedProducts.map { joinedProduct -> joinedProduct.getProductShortName() }
    )
}

fun Product.toProductInfoWithPrice(
    context: Context, joinedProducts: List<Product>, price: Int?,
): RmvProductSignet {
    // This icon list omits 256 and 512, unlike the one in toProductInfo, and on-demand products
    // get an icon whatever their class.
    val productIconList = listOf(32, 64, 128, 1024)

    val productResourceProvider = ProductResourceProvider(context, this)
    // The price is passed as delayInMinutes. A negative price becomes 0 except for on-demand
    // products, so -5 gives 0 normally but stays -5 for on-demand.
    return RmvProductSignet(
        backgroundColor = productResourceProvider.backgroundColor,
        text = getProductLabel(),
        productClass = productClass,
        productCategory = category,
        productIconRes = if (this.productClass in productIconList || this.isOnDemandProduct()) {
            productResourceProvider.drawableResourceId
        } else null,
        delayInMinutes = price?.let { if (!this.isOnDemandProduct() && it < 0) 0 else it },
        joinedTextList = joinedProducts.map { joinedProduct -> joinedProduct.getProductLabel() }
    )
}

/**
 * On-demand products get an empty label. Classes 1, 2, 4, 8, 16, 256 and 512 use the name, classes
 * 32, 64, 128 and 1024 use the line number, and a null value falls back to "".
 */
fun Product.getProductLabel(): String {
    return when {
        isOnDemandProduct() -> ""
        productClass in listOf(1, 2, 4, 8, 16, 256, 512) -> {
            name
        }
        productClass in listOf(32, 64, 128, 1024) -> {
            lineNumber
        }
        else -> ""
    } ?: ""
}


/**
 * Classes 2 and 4 take up to the first two characters of the category, so "RB7" gives "RB" and a
 * null category gives "". Unlisted classes get "".
 */
fun Product.getProductShortName(): String {

    return when {
        productClass == 1 -> {
            "ICE"
        }
        productClass == 8 -> {
            "S"
        }
        productClass == 16 -> {
            "U"
        }
        productClass in listOf(2, 4) -> {
            (category ?: "").substring(0, 2.coerceAtMost(category?.length ?: 0))
        }
        else -> ""
    }
}
