/*
 * Adapts a LineInfo to the Line interface, resolving its product from the common product list by
 * productIndex.
 */
package talnolor

import de.talnolor.data.Line
import de.talnolor.data.Product
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciProduct
import de.talnolor.hci.model.LineInfo

internal class LineWrapper2(private val line: LineInfo, private val common: HciCommon) : Line {
    /**
     * Computed once, on first access, and then cached; it stays null when the index does not
     * resolve to a product.
     */
    private val product: Product? by lazy {
        common.prodList.getListItemOrNull<HciProduct>(line.productIndex)?.create(common)
    }

    override fun getProduct(): Product? = product

    /**
     * Each journey is converted with the shared common data the first time this is read.
     */
    private val notices: List<Description> by lazy { line.journeys.map { it.toJourney(common) } }
}
