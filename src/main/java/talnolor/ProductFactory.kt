package talnolor

import de.talnolor.data.Operator
import de.talnolor.data.Product
import de.talnolor.data.StyledProductIcon
import de.talnolor.hci.model.HCIProduct
import de.talnolor.hci.model.HciCommon

/**
 * Makes the app's [Product] of a server product (an entry of HciCommon.prodL). The icon and the operator are the
 * entries of the common icon and operator lists that the product's indexes name (none: the default icon, no
 * operator); the line context gives the line, the journey number (else the product's number) and the categories.
 */
object ProductFactory {

    @JvmStatic
    fun createProduct(product: HCIProduct, common: HciCommon): Product {
        val context = product.prodCtx
        val icon = HciConverters.getListItemOrNull(common.icoL, product.icoX)?.toStyledProductIcon(common)
        val operator = HciConverters.getListItemOrNull(common.opL, product.oprX)?.let { Operator(it.name) }
        return Product(
            name = product.name,
            id = product.pid,
            icon = icon ?: StyledProductIcon(),
            lineId = context?.lineId,
            lineNumber = context?.line,
            journeyNumber = context?.num ?: product.number,
            category = context?.catOut,
            categoryLong = context?.catOutL,
            productClass = product.cls,
            operator = operator,
            himMessageIds = product.himIdL
        )
    }

    @JvmStatic
    fun create(product: HCIProduct, common: HciCommon): Product = createProduct(product, common)

    @JvmStatic
    fun toProduct(product: HCIProduct, common: HciCommon): Product = createProduct(product, common)
}

/** The receiver form LineWrapper2 calls (`hciProduct.create(common)`). */
internal fun HCIProduct.create(common: HciCommon): Product = ProductFactory.createProduct(this, common)
