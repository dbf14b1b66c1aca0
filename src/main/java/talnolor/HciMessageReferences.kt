package talnolor

import de.talnolor.hci.model.HCIMessage
import kotlin.jvm.internal.MutablePropertyReference0Impl

/*
 * References to the three extension-bound indices of an HCIMessage (fIdx, tIdx, icoX), through which the message
 * registers them with the HCI extensions that know them (setVersions).
 */

class HciStopFIdxReference(receiver: HCIMessage) :
    MutablePropertyReference0Impl(receiver, HCIMessage::class.java, "fIdx", "getFIdx()Ljava/lang/Integer;", 0) {
    override fun get(): Any? = (receiver as HCIMessage).fIdx

    override fun set(value: Any?) {
        (receiver as HCIMessage).fIdx = value as Int?
    }
}

class HciTIdxReference(receiver: HCIMessage) :
    MutablePropertyReference0Impl(receiver, HCIMessage::class.java, "tIdx", "getTIdx()Ljava/lang/Integer;", 0) {
    override fun get(): Any? = (receiver as HCIMessage).tIdx

    override fun set(value: Any?) {
        (receiver as HCIMessage).tIdx = value as Int?
    }
}

class HciIcoXReferenceCompatibility(receiver: HCIMessage) :
    MutablePropertyReference0Impl(receiver, HCIMessage::class.java, "icoX", "getIcoX()Ljava/lang/Integer;", 0) {
    override fun get(): Any? = (receiver as HCIMessage).icoX

    override fun set(value: Any?) {
        (receiver as HCIMessage).icoX = value as Int?
    }
}
