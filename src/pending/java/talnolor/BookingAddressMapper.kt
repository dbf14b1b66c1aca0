/*
 * Formats an order's offer centerName with a string resource, or yields an empty string when the
 * order, its properties or the name is null.
 */
package talnolor

import de.talnolor.android.R

class BookingAddressMapper(
    private val owner: OfferPropertiesProvider,
) : Function1<OrderWrapper?, String> {

    override fun invoke(order: OrderWrapper?): String {
        val address = order?.let { owner.getOfferRequestProperties(it) }?.centerName
        return address?.let { owner.context.getString(R.string.haf_xbook_booking_hq_address, it) }
            ?: ""
    }
}
