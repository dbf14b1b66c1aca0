/*
 * Supplies the filter's product set by turning the products in the request parameters into an
 * integer.
 */
package talnolor

import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.utils.TalnolorProductsUtils

class TalnolorHimProductSetProvider(
    val params: TalnolorHimRequestParams
) : ProductFilterState() {

    override fun getProductSet(): Int {
        return TalnolorProductsUtils.getProductSetAsInt(params.products)
    }
}
