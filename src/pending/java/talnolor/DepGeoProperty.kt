/*
 * Property reference that reads and writes the nullable Boolean _isDepGeo of an HCIDepGeoOptions
 * receiver.
 */
package talnolor

import de.talnolor.hci.model.HCIDepGeoOptions
import kotlin.jvm.internal.MutablePropertyReference0Impl

class DepGeoProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    HCIDepGeoOptions::class.java,
    "_isDepGeo",
    "get_isDepGeo()Z",
    0
) {
    override fun get(): Any? {
        return (this.receiver as HCIDepGeoOptions)._isDepGeo
    }

    /**
     * Null clears the field; a value of any non-Boolean type fails the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as HCIDepGeoOptions)._isDepGeo = value as Boolean?
    }
}
