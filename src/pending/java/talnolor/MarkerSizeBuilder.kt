/*
 * Collects six optional fields for GmtDateFactory.create; build throws NullPointerException if any
 * field is still null.
 */
package talnolor

class MarkerSizeBuilder {
    var width: Int? = null
    var height: Int? = null
    var paddingTop: Int? = null
    var paddingBottom: Int? = null
    var tariff: Month? = null
    var maxLines: Int? = null

    fun build(): GmtDate = GmtDateFactory.create(width!!, height!!, paddingTop!!, paddingBottom!!, tariff!!, maxLines!!)
}
