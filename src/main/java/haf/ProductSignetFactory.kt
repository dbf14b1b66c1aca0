package haf

import android.content.Context
import de.talnolor.data.Product
import talnolor.RmvProductSignet
import talnolor.toProductInfo
import talnolor.toProductInfoWithPrice

/**
 * Builds the [ProductSignet] of a product from the RMV signet rules ([toProductInfo], [toProductInfoWithPrice]).
 */
object ProductSignetFactory {

    /** The short signet (e.g. "U", "RE"); the additional products' names go after the label, separated by "/". */
    @JvmStatic
    @JvmOverloads
    fun fromProduct(context: Context, product: Product, additionalProducts: List<Product> = emptyList()): ProductSignet =
        product.toProductInfo(context, additionalProducts).toSignet(product)

    /**
     * The long signet (line name or number, e.g. "U4"). [index] is the position of the product among parallel
     * products; the app's callers pass none and the label does not depend on it.
     */
    @JvmStatic
    fun fromProductIndexed(product: Product, context: Context, index: Int?): ProductSignet =
        product.toProductInfoWithPrice(context, emptyList(), null).toSignet(product)

    private fun RmvProductSignet.toSignet(product: Product) = ProductSignet(
        color = backgroundColor,
        label = (listOf(text) + joinedTextList).filter { it.isNotEmpty() }.joinToString("/"),
        type = product.productClass,
        operator = product.operator?.name,
        iconRes = productIconRes,
        delay = delayInMinutes,
    )
}
