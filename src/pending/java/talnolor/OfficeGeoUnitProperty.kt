/*
 * Exposes the _officeGeoUnit string field of a bound LocGeoReachRequest as a mutable property
 * reference; get and set cast the receiver to that type.
 */
package talnolor

import de.talnolor.hci.model.LocGeoReachRequest
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class OfficeGeoUnitProperty(
    owner: Any?
) : MutablePropertyReference0Impl(
    owner,
    LocGeoReachRequest::class.java,
    "_officeGeoUnit",
    "get_officeGeoUnit()Ljava/lang/String;",
    0
) {
    override fun get(): Any? = (receiver as LocGeoReachRequest)._officeGeoUnit

    override fun set(value: Any?) {
        (receiver as LocGeoReachRequest)._officeGeoUnit = value as String?
    }
}
