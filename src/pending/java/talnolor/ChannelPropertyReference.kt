/*
 * Acts as a bound, mutable reference to the _channel property of an HCIChannelInfo. get and set
 * cast the bound receiver and read or write its _channel string directly. The owner class,
 * property name and JVM getter signature go to MutablePropertyReference0Impl.
 */
package talnolor

import de.talnolor.hci.model.HCIChannelInfo
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ChannelPropertyReference(boundReceiver: Any?) : MutablePropertyReference0Impl(
    boundReceiver, HCIChannelInfo::class.java, "_channel", "get_channel()Ljava/lang/String;", 0
) {

    override fun get(): Any? {
        return (receiver as HCIChannelInfo)._channel
    }

    /**
     * Null is accepted, while a non-null value that is not a String fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as HCIChannelInfo)._channel = value as String?
    }
}
