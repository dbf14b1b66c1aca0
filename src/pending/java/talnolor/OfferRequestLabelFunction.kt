/*
 * Labels an offer request as "street, city" from its destination properties, leaving out null
 * parts. A null request yields an empty string.
 */
package talnolor

class OfferRequestLabelFunction(val resolver: OfferRequestResolver) : (OfferRequest?) -> String {
    override fun invoke(request: OfferRequest?) = listOfNotNull(
        request?.let { OfferRequestResolver.propertiesFor(resolver, it) }?.destStreet,
        request?.let { OfferRequestResolver.propertiesFor(resolver, it) }?.destCity
    ).joinToString(", ")
}
