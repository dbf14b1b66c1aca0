/*
 * Acts as a bound mutable property reference to the _description field of an
 * HciTariffSortKeyProperties receiver. It reads and writes the field by casting the receiver, and
 * set also casts the value to String.
 */
package talnolor

import de.talnolor.hci.model.HciTariffSortKeyProperties
import kotlin.jvm.internal.MutablePropertyReference0Impl

class DescriptionProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    HciTariffSortKeyProperties::class.java,
    "_description",
    "get_description()Ljava/lang/String;",
    0
) {
    override fun get(): Any? {
        return (receiver as HciTariffSortKeyProperties)._description
    }

    override fun set(value: Any?) {
        (receiver as HciTariffSortKeyProperties)._description = value as String?
    }
}
