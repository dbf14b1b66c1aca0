/*
 * A null order, or null properties from the source, yields null; otherwise startTime is returned
 * untyped as Any?.
 */
package talnolor

import de.talnolor.spf.service.GefosOfferRequestProperties

/**
 * Extracts `startTime` from [GefosOfferRequestProperties] of an [OrderWrapper].
 */
internal class OfferPropertiesMapper(
    private val source: OfferRequestPropertiesProvider
) : Function1<OrderWrapper?, Any?> {

    override fun invoke(p1: OrderWrapper?): Any? =
        p1?.let { source.getRequestProperties(it) }?.startTime
}
