/*
 * Builds an enum descriptor for ClientInfoCode from its serial name, its constants, three listed
 * names and three null entries.
 */
package de.talnolor.hci.model

import talnolor.Function0
import talnolor.createEnumDescriptor

object ClientInfoCodeDescriptor : Function0<Any> {
    override fun invoke(): Any {
        return createEnumDescriptor("de.talnolor.hci.model.HCIClientInfoCode", enumValues<ClientInfoCode>(), arrayOf(
                "OK",
                "VD",
                "VH"
        ), arrayOfNulls(3), null)
    }

}
