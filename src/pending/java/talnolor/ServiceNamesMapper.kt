/*
 * Turns an order's offer features into a comma-separated list of service names, or returns an
 * empty string for a null order or no features.
 */
package talnolor

class ServiceNamesMapper(private val mapper: OrderPropertiesMapper) : ((OrderWrapper?) -> String?) {
    override fun invoke(order: OrderWrapper?): String =
        order?.let(mapper::toOfferRequestProperties)
            ?.features?.takeUnless(List<*>::isEmpty)
            ?.joinToString(
                ", ",
                transform = ServiceNameFormatter(mapper)
            ) ?: ""
}
