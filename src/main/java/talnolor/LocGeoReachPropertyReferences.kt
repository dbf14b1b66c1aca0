package talnolor

import de.talnolor.hci.model.LocGeoReachRequest
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KMutableProperty0

/*
 * The bound property references LocGeoReachRequest's extension-bound properties are delegated through
 * (`createBoundProperty(false, BookingRestrictionProperty(this), ...)`), in the form of the compiler's references
 * declared as classes (StructGraphEdgeProcReference, ...): each reads and writes the field that is serialized,
 * and is handed out typed as the property it stands for.
 */

@Suppress("FunctionName", "UNCHECKED_CAST")
fun BookingRestrictionProperty(receiver: LocGeoReachRequest): KMutableProperty0<Boolean> =
    BookingRestrictionReference(receiver) as KMutableProperty0<Boolean>

@Suppress("FunctionName", "UNCHECKED_CAST")
fun OfficeGeoUnitProperty(receiver: LocGeoReachRequest): KMutableProperty0<String?> =
    OfficeGeoUnitReference(receiver) as KMutableProperty0<String?>

class BookingRestrictionReference(receiver: LocGeoReachRequest) : MutablePropertyReference0Impl(
    receiver, LocGeoReachRequest::class.java, "bookingRestrictionValue", "getBookingRestrictionValue()Z", 0
) {
    override fun get(): Any? = (receiver as LocGeoReachRequest).bookingRestrictionValue

    override fun set(value: Any?) {
        (receiver as LocGeoReachRequest).bookingRestrictionValue = value as Boolean
    }
}

class OfficeGeoUnitReference(receiver: LocGeoReachRequest) : MutablePropertyReference0Impl(
    receiver, LocGeoReachRequest::class.java, "officeGeoUnitValue", "getOfficeGeoUnitValue()Ljava/lang/String;", 0
) {
    override fun get(): Any? = (receiver as LocGeoReachRequest).officeGeoUnitValue

    override fun set(value: Any?) {
        (receiver as LocGeoReachRequest).officeGeoUnitValue = value as String?
    }
}
